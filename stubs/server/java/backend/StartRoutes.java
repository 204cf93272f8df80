/*
 * Stand-in backend, start path: the app-design config (footer tabs, theme, home components, the
 * My-page menus, the classify header), slides, material categories, search guide, settings,
 * guide pages and the version check, as WelComeActivity, GuideActivity and MainTabAcitivity read them.
 */
package backend;

import java.util.Map;

final class StartRoutes {
    private StartRoutes() {
    }

    @SuppressWarnings("unchecked")
    static void register(Backend b) {
        Map<String, Object> config = (Map<String, Object>) b.data.get("config");
        // each part of a design is sent as JSON text, which the app parses again with Gson
        b.route("/amoy/app/design", false, r -> {
            Map<String, Object> design = (Map<String, Object>) ((Map<String, Object>) config.get("design")).get(r.get("type", ""));
            if (design == null) {
                throw new Backend.Reply("1", "没有该类型的配置");
            }
            Map<String, Object> out = Backend.map();
            for (Map.Entry<String, Object> e : design.entrySet()) {
                out.put(e.getKey(), b.gson.toJson(e.getValue()));
            }
            return out;
        });
        b.route("/amoy/home/slides", false, r -> config.get("slides"));
        b.route("/amoy/material/material-cate", false, r -> config.get("material"));
        b.route("/amoy/home/search-guide", false, r -> config.get("searchGuide"));
        b.route("/amoy/home/isyouhuiquan", false, r -> config.get("showCouponOnly"));
        b.route("/amoy/user/applingquan", false, r -> config.get("couponBackground"));
        b.route("/amoy/app/guide", false, r -> config.get("guide"));
        b.route("/amoy/config/get-config", false, r -> {
            String name = r.get("name", "");
            Object value = ((Map<String, Object>) config.get("settings")).get(name);
            if (value == null) {
                throw new Backend.Reply("1", "没有该配置");
            }
            return Backend.map(name, value);
        });
        // code 201: the app is up to date
        b.route("/amoy/app/version", false, r -> {
            Map<String, Object> latest = (Map<String, Object>) config.get("latestVersion");
            if (compareVersions(String.valueOf(latest.get("version")), r.get("version", "0")) <= 0) {
                throw new Backend.Reply("201", "已是最新版本");
            }
            return latest;
        });
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
