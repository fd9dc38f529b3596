/*
 * Part of the stand-in for the app's back-end server (test code): the paths of the home tab and news: banner, headlines, news lists, news detail pages.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

final class HomeApi {

    static void register(StubServer s) throws IOException {
        // the banner's and the news' pictures: a plain coloured image each, served at the address the seed gives
        for (Object o : s.db.getJSONObject("banner").getJSONArray("slide")) {
            picture(s, ((JSONObject) o).getString("img_url"));
        }
        for (Object o : s.db.getJSONArray("news")) {
            picture(s, ((JSONObject) o).getString("img_url"));
        }
        s.on("/api/index/banner", r -> {
            JSONObject banner = s.db.getJSONObject("banner");
            JSONArray slides = new JSONArray();
            for (Object o : banner.getJSONArray("slide")) {
                JSONObject slide = (JSONObject) ((JSONObject) o).clone();
                slide.put("img_url", absolute(s, slide.getString("img_url")));
                slide.put("redirect_url", absolute(s, slide.getString("redirect_url")));
                slides.add(slide);
            }
            JSONObject out = new JSONObject(true);
            out.put("slide", slides);
            out.put("scroll", banner.getJSONArray("scroll"));
            return out;
        });
        // category_id is one id or a list of them; without page and limit the first 10 rows come
        s.on("/api/index/index", r -> {
            Object category = r.params.get("category_id");
            List<Object> ids = category instanceof List ? new ArrayList<>((List<?>) category) : new ArrayList<>();
            if (!(category instanceof List)) {
                ids.add(category);
            }
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : s.db.getJSONArray("news")) {
                JSONObject news = (JSONObject) o;
                if (ids.stream().anyMatch(id -> String.valueOf(id).equals(news.getString("category_id")))) {
                    rows.add(news);
                }
            }
            rows.sort(Comparator.comparing((JSONObject n) -> n.getString("create_time")).reversed());
            int limit = r.integer("limit") > 0 ? r.integer("limit") : 10;
            int from = (Math.max(r.integer("page"), 1) - 1) * limit;
            JSONArray out = new JSONArray();
            for (JSONObject news : rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size()))) {
                JSONObject row = new JSONObject(true);
                row.put("id", news.getString("id"));
                row.put("title", news.getString("title"));
                row.put("img_url", absolute(s, news.getString("img_url")));
                row.put("create_time", news.getString("create_time"));
                out.add(row);
            }
            return out;
        });
        s.on("/index/detail/detail", r -> {
            for (Object o : s.db.getJSONArray("news")) {
                JSONObject news = (JSONObject) o;
                if (news.getString("id").equals(r.str("id"))) {
                    return Reply.page("<html><head><meta charset=\"utf-8\"><title>" + news.getString("title")
                            + "</title></head><body><h3>" + news.getString("title") + "</h3><p>" + news.getString("create_time")
                            + "</p><p>" + news.getString("content") + "</p></body></html>");
                }
            }
            return Reply.fail(404, "资讯不存在");
        });
    }

    /** The seed's addresses are paths on this server. */
    static String absolute(StubServer s, String url) {
        return url != null && url.startsWith("/") ? s.url() + url : url;
    }

    /** A plain coloured picture at path (none for an empty one). */
    static void picture(StubServer s, String path) throws IOException {
        if (path == null || path.isEmpty()) {
            return;
        }
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
        g.fillRect(0, 0, 64, 32);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        s.get(path, png.toByteArray(), "image/png");
    }
}
