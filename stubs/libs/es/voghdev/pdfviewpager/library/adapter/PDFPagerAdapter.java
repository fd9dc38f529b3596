/*
 * Stand-in for the not-served es.voghdev pdfviewpager library: pages of a PDF file for a
 * ViewPager, drawn with the platform's PdfRenderer. Where the platform can't render (no
 * renderer), each page is a text with the file's name, the page number and the page count.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFPagerAdapter extends PagerAdapter {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");

    private final Context mContext;
    private final File mFile;
    private PdfRenderer mRenderer;
    private int mPageCount;

    /**
     * A relative path names a file in the app's cache dir.
     */
    public PDFPagerAdapter(Context context, String path) {
        mContext = context;
        File file = new File(path);
        mFile = file.isAbsolute() ? file : new File(context.getCacheDir(), path);
        try {
            mRenderer = new PdfRenderer(ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY));
            mPageCount = mRenderer.getPageCount();
        } catch (IOException | RuntimeException | LinkageError e) {
            mRenderer = null;
            mPageCount = countPages(mFile);
        }
    }

    /**
     * Counts the page objects in the file's text; 0 when it can't be read.
     */
    private static int countPages(File file) {
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int done = 0;
            while (done < bytes.length) {
                int read = in.read(bytes, done, bytes.length - done);
                if (read < 0) {
                    break;
                }
                done += read;
            }
        } catch (IOException e) {
            return 0;
        }
        Matcher matcher = PAGE.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    @Override
    public int getCount() {
        return mPageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (mRenderer != null) {
            PdfRenderer.Page page = mRenderer.openPage(position);
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            ImageView imageView = new ImageView(mContext);
            imageView.setImageBitmap(bitmap);
            view = imageView;
        } else {
            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setText(mFile.getName() + "\n" + (position + 1) + " / " + mPageCount);
            view = textView;
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void close() {
        if (mRenderer != null) {
            mRenderer.close();
            mRenderer = null;
        }
    }
}
