/*
 * Stand-in backend (part of the stand-in server, not the app's real backend), the My tab:
 * earnings (MY_PROFIT_V3, MY_PROFIT_DETAIL_V3, MY_PROFIT, MY_PROFIT_DAILY_MONTHLY, TOTAL_INCOME,
 * USER_INCOME_DETAIL, USER_INCOME_DETAIL_V3), withdrawals (WITHDRAW, WITHDRAW_TASK,
 * USER_WITHDRAW_LIST, WITHDRAW_LIST_TASK, USER_REBATE; payout accounts and the transaction password
 * are set through UserRoutes), points, sign-in and tasks (INTEGRAL, TASKINFP, TASKSIGN, GETTASK,
 * TASK_DRAW), fans (USER_TEAM, USER_FANS_DETAIL), orders (ORDER_LIST, USER_SEE_ORDER,
 * USER_SEARCH_ORDER, USER_ORDER_ENTRY), messages (MSG_NOTICE, MSG_NOTICE_DETAIL_LIST,
 * MSG_CHANGE_STATUS, MESSAGE_LIST) and the invite, customer-service and agreement pages
 * (INVITATION_POSTER_URL, USER_SERVICE_QRCODE, USER_SECRET, USER_GET_USER_AGREEMENT).
 * Every figure is computed from the stored orders and ledgers (data.json "orders", "incomes",
 * "points", "withdrawals"); seed dates are days and hours relative to the server start.
 */
package backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class AccountRoutes {
    /**
     * Every day and month boundary, and every formatted time, follows the host's zone, so the same
     * stored data gives a different "today" on a host set to another zone.
     */
    private static final ZoneId ZONE = ZoneId.systemDefault();
    /**
     * Platform names indexed by the order "type" 1..3; slot 0 is blank so the type indexes
     * directly, and the order list clamps the type into 0..3 before looking it up.
     */
    private static final String[] PLATFORM = {"", "淘宝", "京东", "拼多多"};
    /**
     * Labels for order status 0 (paid), 1 (settled) and 2 (expired), matching the PENDING, SETTLED
     * and EST predicates; statusText gives "" for any other status.
     */
    private static final String[] ORDER_STATUS = {"已付款", "已结算", "已失效"};
    /**
     * Titles of message categories 1..4, the four rows the messages route always returns; slot 0
     * is unused.
     */
    private static final String[] MSG_TITLE = {"", "佣金通知", "系统通知", "公告活动", "每日爆品"};

    private final Backend b;
    /**
     * The data "account" map, read once here: teamRates, reminds, withdraw, pointsWithdraw,
     * typesInfo, sign, statusInfo, seeOrder, orderEntry, invite, customerService and agreements
     * all come from it at request time.
     */
    private final Map<String, Object> cfg;

    @SuppressWarnings("unchecked")
    private AccountRoutes(Backend b) {
        this.b = b;
        this.cfg = (Map<String, Object>) b.data.get("account");
    }

    /** The summary the My-tab header and earnings card read from user-info (for UserRoutes to merge). */
    static Map<String, Object> userProfit(Backend b, Map<String, Object> user) {
        // A fresh instance does not run seed, so this relies on register having filled created_at;
        // an order still lacking it counts as time 0 and lands only in the all-time sum.
        AccountRoutes a = new AccountRoutes(b);
        String uid = id(user);
        LocalDate today = LocalDate.now(ZONE);
        YearMonth month = YearMonth.now(ZONE);
        // All four figures include team shares (Both.ALL); the first three count pending and
        // settled orders, while last month's settlement counts settled ones only. Each is a
        // two-decimal string.
        return Backend.map(
                "sum_payment", money(a.stat(uid, 0, Long.MAX_VALUE, 0, Both.ALL, EST).total()),
                "today_payment_share", money(a.stat(uid, start(today), start(today.plusDays(1)), 0, Both.ALL, EST).total()),
                "thismonth_payment", money(a.stat(uid, start(month), start(month.plusMonths(1)), 0, Both.ALL, EST).total()),
                "last_month_Settlement", money(a.stat(uid, start(month.minusMonths(1)), start(month), 0, Both.ALL, SETTLED).total()));
    }

    static void register(Backend b) {
        AccountRoutes a = new AccountRoutes(b);
        // seed has to run before any request, because every route filters orders, incomes and
        // points by created_at.
        a.seed();
        a.profitRoutes();
        a.withdrawRoutes();
        a.taskRoutes();
        a.fansRoutes();
        a.orderRoutes();
        a.messageRoutes();
        a.pageRoutes();
    }

    // ---------------------------------------------------------------- seed dates

    /** Turns the seed's day/hour offsets into timestamps; today's entries never lie ahead of the start. */
    private void seed() {
        // Offsets are counted from midnight of the day the server registers, not from the moment
        // of the request.
        long base = start(LocalDate.now(ZONE));
        for (String key : new String[]{"orders", "incomes", "withdrawals", "points", "messages"}) {
            for (Map<String, Object> m : b.list(key)) {
                // Only entries that have a "day" offset and no created_at yet are filled, so
                // stored timestamps are kept. Example: day -2 and hour 10 give midnight minus
                // 172800 plus 36000 seconds.
                if (m.get("day") != null && m.get("created_at") == null) {
                    long t = base + (long) (num(m.get("day")) * 86400) + (long) (num(m.get("hour")) * 3600);
                    // A today-offset that lies ahead is pulled back to one minute ago: with the
                    // server started at 09:00, day 0 and hour 23 become now minus 60, so the entry
                    // still falls in today's range and is not in the future. Stored as a string
                    // like the other timestamps.
                    m.put("created_at", String.valueOf(Math.min(t, now() - 60)));
                }
                if (m.get("settle_day") != null && m.get("settlement_at") == null) {
                    // Settlement falls at 02:00 (7200 s) of the settle day and is not clamped, so
                    // it may lie in the future.
                    m.put("settlement_at", String.valueOf(base + (long) (num(m.get("settle_day")) * 86400) + 7200));
                }
            }
        }
    }

    // ---------------------------------------------------------------- earnings

    private static final Predicate<String> EST = st -> "0".equals(st) || "1".equals(st);
    /**
     * EST ("estimated") admits pending "0" and settled "1"; SETTLED and PENDING admit one each;
     * expired "2" passes none of them, so expired orders never count toward earnings.
     */
    private static final Predicate<String> SETTLED = "1"::equals;
    private static final Predicate<String> PENDING = "0"::equals;

    /**
     * SELF keeps the viewer's own orders, TEAM those of people below them in the referrer tree,
     * ALL both.
     */
    private enum Both { SELF, TEAM, ALL }

    /** Order counts and the viewer's share per platform (index 1..3), over orders created in [from, to). */
    private static final class Stat {
        /**
         * Indexed by order type; stat skips types outside 1..3, so slot 0 stays zero and count and
         * total sum slots 1..3 only.
         */
        final int[] num = new int[4];
        final double[] income = new double[4];

        int count() {
            return num[1] + num[2] + num[3];
        }

        double total() {
            return income[1] + income[2] + income[3];
        }
    }

    /**
     * Recomputes the viewer's tree on every call, then keeps each order that passes the owner
     * test, falls in [from, to), passes the status predicate, has type 1..3 and matches platform
     * (0 means any). Kept orders add one to num and the viewer's share to income for their type.
     */
    private Stat stat(String uid, long from, long to, int platform, Both who, Predicate<String> status) {
        Map<String, Integer> team = descendants(uid);
        Stat st = new Stat();
        for (Map<String, Object> o : b.list("orders")) {
            String owner = s(o.get("uid"));
            boolean self = owner.equals(uid);
            // The viewer's own order is kept unless only the team is wanted; anyone else's order
            // is kept only for TEAM or ALL and only when its owner is in the tree. An unclaimed
            // order (no uid) is neither.
            if (!(self ? who != Both.TEAM : who != Both.SELF && team.containsKey(owner))) {
                continue;
            }
            // An order without created_at reads as 0, so only ranges starting at 0 include it.
            long t = lng(o.get("created_at"));
            int type = (int) num(o.get("type"));
            // Example: a settled type-2 order created yesterday at 15:00 is skipped by today's
            // range but counted in income[2] for this month's range with EST or SETTLED.
            if (t < from || t >= to || !status.test(s(o.get("status"))) || type < 1 || type > 3
                    || (platform != 0 && platform != type)) {
                continue;
            }
            st.num[type]++;
            st.income[type] += share(o, uid, team);
        }
        return st;
    }

    /** What the viewer earns from one order: all of it for the owner, the team rate of the owner's depth otherwise. */
    private double share(Map<String, Object> o, String uid, Map<String, Integer> team) {
        // The order's "price" is the commission; income-detail shows it as the rebate beside
        // payment_price.
        double price = num(o.get("price"));
        String owner = s(o.get("uid"));
        if (owner.equals(uid)) {
            return price;
        }
        Integer depth = team.get(owner);
        List<?> rates = (List<?>) cfg.get("teamRates");
        // Depth d takes teamRates[d-1]; an owner outside the tree or deeper than the rate list
        // gives 0. Example: rates [0.2, 0.1] and price 10 give 2.0 at depth 1, 1.0 at depth 2 and
        // 0 at depth 3.
        return depth == null || depth > rates.size() ? 0 : price * num(rates.get(depth - 1));
    }

    private Map<String, Object> platformRow(Stat st, String[] keys) {
        // keys must hold seven names in this order: the total, then income and count for types 1,
        // 2 and 3.
        return Backend.map(keys[0], money(st.total()),
                keys[1], money(st.income[1]), keys[2], String.valueOf(st.num[1]),
                keys[3], money(st.income[2]), keys[4], String.valueOf(st.num[2]),
                keys[5], money(st.income[3]), keys[6], String.valueOf(st.num[3]));
    }

    /**
     * A wallet's balance is the sum of its income amounts, withdrawal debits included as negative
     * entries. The main wallet is tagged "", and an entry without a wallet tag reads as "" and so
     * counts there.
     */
    private double balance(String uid, String wallet) {
        double sum = 0;
        for (Map<String, Object> m : b.list("incomes")) {
            if (uid.equals(s(m.get("uid"))) && wallet.equals(s(m.get("wallet")))) {
                sum += num(m.get("amount"));
            }
        }
        return sum;
    }

    /** Balance, what came in, what went out, and what is still waiting for settlement. */
    private Map<String, Object> totals(String uid) {
        double in = 0;
        for (Map<String, Object> m : b.list("incomes")) {
            // Only positive amounts count as income, so withdrawal debits do not lower it.
            if (uid.equals(s(m.get("uid"))) && num(m.get("amount")) > 0) {
                in += num(m.get("amount"));
            }
        }
        double out = 0;
        for (Map<String, Object> w : b.list("withdrawals")) {
            // Cash withdrawals count as paid out unless refused ("-1"), so ones still in review
            // are included.
            if (uid.equals(s(w.get("uid"))) && "cash".equals(w.get("kind")) && !"-1".equals(w.get("status"))) {
                out += num(w.get("money"));
            }
        }
        // credit3 is the net main-wallet balance, while sum_price and total_price both carry gross
        // income; unliquidated is the viewer's share of every pending order, team orders included.
        return Backend.map("credit3", money(balance(uid, "")), "sum_price", money(in), "total_price", money(in),
                "withdraw", money(out),
                "unliquidated", money(stat(uid, 0, Long.MAX_VALUE, 0, Both.ALL, PENDING).total()),
                "cash_day", s(withdrawCfg().get("cash_day")));
    }

    @SuppressWarnings("unchecked")
    private void profitRoutes() {
        // Totals plus today, yesterday and this month, each split into own and team shares.
        b.route("/amoy_v2/user/income", true, r -> {
            String uid = id(r.user);
            LocalDate today = LocalDate.now(ZONE);
            YearMonth month = YearMonth.now(ZONE);
            Map<String, Object> out = Backend.map("total", totals(uid));
            // Each row holds the reply key, the first day, the day after the last one (exclusive)
            // and the key prefix, for example "today_payment".
            Object[][] periods = {{"today", today, today.plusDays(1), "today_"},
                    {"yesterday", today.minusDays(1), today, "yesterday_"},
                    {"month", month.atDay(1), month.plusMonths(1).atDay(1), "thismonth_"}};
            for (Object[] p : periods) {
                long from = start((LocalDate) p[1]), to = start((LocalDate) p[2]);
                String pre = (String) p[3];
                // Own and team are computed apart so both can be shown; their sum equals a
                // Both.ALL stat over the same range.
                double self = stat(uid, from, to, 0, Both.SELF, EST).total();
                double team = stat(uid, from, to, 0, Both.TEAM, EST).total();
                out.put((String) p[0], Backend.map(pre + "payment", money(self + team),
                        pre + "self_payment", money(self), pre + "team_payment", money(team)));
            }
            return out;
        });

        // A one-row report for one day or one month, with own and team counts and shares for each
        // platform.
        b.route("/amoy_v2/user/reports", true, r -> {
            String uid = id(r.user);
            // A missing type defaults to "day"; any value other than "day" means a month, so date
            // then has to be year-month.
            boolean day = "day".equals(r.get("type", "day"));
            // A missing or badly formed date ends the request with reply code "1" and a
            // date-format message, raised by dayRange or monthRange.
            long[] range = day ? dayRange(r.get("date", "")) : monthRange(r.get("date", ""));
            Stat self = stat(uid, range[0], range[1], 0, Both.SELF, EST);
            Stat team = stat(uid, range[0], range[1], 0, Both.TEAM, EST);
            Map<String, Object> row = Backend.map("date_title", title(range[0], day));
            // Key prefixes for types 1, 2 and 3, giving keys such as the type-1 own count and team
            // income.
            String[] p = {"tb", "jd", "pd"};
            for (int i = 1; i <= 3; i++) {
                row.put(p[i - 1] + "_self_num", String.valueOf(self.num[i]));
                row.put(p[i - 1] + "_self_income", money(self.income[i]));
                row.put(p[i - 1] + "_team_num", String.valueOf(team.num[i]));
                row.put(p[i - 1] + "_team_income", money(team.income[i]));
            }
            row.put("all_self_income", money(self.total()));
            row.put("all_team_income", money(team.total()));
            List<Object> out = new ArrayList<>();
            out.add(row);
            return out;
        });

        // type is today, yesterday, month or lastmonth; period maps anything else to today.
        b.route("/amoy/user/my-income", true, r -> {
            String uid = id(r.user);
            long[] range = period(r.get("type", "today"));
            String[] keys = {"all_income", "tao_income", "tao_order_num", "jd_income", "jd_order_num", "pdd_income", "pdd_order_num"};
            return Backend.map("total", totals(uid),
                    "self", platformRow(stat(uid, range[0], range[1], 0, Both.SELF, EST), keys),
                    "team", platformRow(stat(uid, range[0], range[1], 0, Both.TEAM, EST), keys));
        });

        b.route("/amoy/user/report", true, r -> {
            String uid = id(r.user);
            // types "1", or none, shows own orders; any other value shows the team's.
            Both who = "1".equals(r.get("types", "1")) ? Both.SELF : Both.TEAM;
            String date = r.get("date", "");
            boolean day = "day".equals(r.get("type", "day"));
            List<long[]> ranges = new ArrayList<>();
            if (day) {
                ranges.add(dayRange(date));
            } else if (date.startsWith("last_")) {
                // last_six gives 6 months and last_three 3; any other value starting with "last_"
                // gives only the current month.
                int n = "last_six".equals(date) ? 6 : "last_three".equals(date) ? 3 : 1;
                YearMonth m = YearMonth.now(ZONE);
                for (int i = 0; i < n; i++) {
                    // minusMonths(i - 1) is the month after the i-th one, so each range is one
                    // calendar month: with n = 3 the rows are this month, the one before and the
                    // one before that, newest first.
                    ranges.add(new long[]{start(m.minusMonths(i)), start(m.minusMonths(i - 1))});
                }
            } else {
                ranges.add(monthRange(date));
            }
            String[] keys = {"all_income", "tb_income", "tb_num", "jd_income", "jd_num", "pd_income", "pd_num"};
            List<Object> out = new ArrayList<>();
            for (long[] range : ranges) {
                // Titled from the range start, as a full date for day reports or year and month
                // otherwise.
                Map<String, Object> row = Backend.map("date_title", title(range[0], day));
                row.putAll(platformRow(stat(uid, range[0], range[1], 0, who, EST), keys));
                out.add(row);
            }
            return out;
        });

        b.route("/amoy/user/total-income", true, r -> {
            String uid = id(r.user);
            // order_type filters only the today, yesterday and month figures below; the
            // per-platform all-time sums ignore it.
            int platform = r.getInt("order_type", 0);
            LocalDate today = LocalDate.now(ZONE);
            YearMonth m = YearMonth.now(ZONE);
            long d0 = start(today), d1 = start(today.plusDays(1)), y0 = start(today.minusDays(1));
            long m0 = start(m), m1 = start(m.plusMonths(1)), l0 = start(m.minusMonths(1));
            Map<String, Object> out = totals(uid);
            for (int i = 1; i <= 3; i++) {
                // tb, jd and pdd prefixes for types 1..3; each sum is all time, own and team,
                // pending and settled.
                out.put(new String[]{"", "tb", "jd", "pdd"}[i] + "_sum_price",
                        money(stat(uid, 0, Long.MAX_VALUE, i, Both.ALL, EST).total()));
            }
            Stat todayStat = stat(uid, d0, d1, platform, Both.ALL, EST);
            Stat yesterday = stat(uid, y0, d0, platform, Both.ALL, EST);
            out.put("last_month_Settlement", money(stat(uid, l0, m0, platform, Both.ALL, SETTLED).total()));
            out.put("thismonth_Settlement", money(stat(uid, m0, m1, platform, Both.ALL, SETTLED).total()));
            out.put("last_month_payment", money(stat(uid, l0, m0, platform, Both.ALL, EST).total()));
            // today_payment and yesterday_payment are order counts, not money; the _share keys
            // carry the money.
            out.put("today_payment", String.valueOf(todayStat.count()));
            out.put("today_payment_share", money(todayStat.total()));
            out.put("yesterday_payment", String.valueOf(yesterday.count()));
            out.put("yesterday_share", money(yesterday.total()));
            // Merged last, so a key in the "reminds" config replaces a computed key of the same
            // name.
            out.putAll((Map<String, Object>) cfg.get("reminds"));
            return out;
        });

        // the month's income ledger, newest first
        b.route("/amoy_v2/user/income-detail", true, r -> {
            String uid = id(r.user);
            // The month comes from year and month parameters, defaulting to the current one.
            long[] range = yearMonth(r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : newestFirst(b.list("incomes"))) {
                long t = lng(m.get("created_at"));
                if (uid.equals(s(m.get("uid"))) && t >= range[0] && t < range[1]) {
                    // Fields are passed on as stored, so a withdrawal debit keeps its "-" sign in
                    // amount.
                    rows.add(Backend.map("id", m.get("id"), "title", m.get("title"), "type", m.get("type"),
                            "amount", m.get("amount"), "created_at", m.get("created_at"), "remark", m.get("remark")));
                }
            }
            return rows;
        });

        // the month's own orders, grouped by day
        b.route("/amoy/user/income-detail", true, r -> {
            String uid = id(r.user);
            long[] range = yearMonth(r);
            Map<String, Object> days = new LinkedHashMap<>();
            for (Map<String, Object> o : newestFirst(b.list("orders"))) {
                long t = lng(o.get("created_at"));
                // Expired orders (status "2") are left out; pending and settled ones of the chosen
                // month remain.
                if (uid.equals(s(o.get("uid"))) && !"2".equals(o.get("status")) && t >= range[0] && t < range[1]) {
                    @SuppressWarnings("unchecked")
                    List<Object> list = (List<Object>) days.computeIfAbsent(format(t, "yyyy-MM-dd"), k -> new ArrayList<>());
                    list.add(Backend.map("title", o.get("title"), "created_at", format(t, "yyyy-MM-dd HH:mm"),
                            "price", o.get("payment_price"), "rebate", o.get("price")));
                }
            }
            return days;
        });
    }

    private long[] period(String type) {
        LocalDate today = LocalDate.now(ZONE);
        YearMonth m = YearMonth.now(ZONE);
        switch (type) {
            case "yesterday":
                return new long[]{start(today.minusDays(1)), start(today)};
            case "month":
                return new long[]{start(m), start(m.plusMonths(1))};
            case "lastmonth":
                return new long[]{start(m.minusMonths(1)), start(m)};
            default:
                // Any other type, including the default, means today.
                return new long[]{start(today), start(today.plusDays(1))};
        }
    }

    private long[] yearMonth(Backend.Request r) {
        YearMonth now = YearMonth.now(ZONE);
        // month is clamped into 1..12, so 13 reads as December and 0 as January; year is not
        // clamped.
        YearMonth m = YearMonth.of(r.getInt("year", now.getYear()), Math.max(1, Math.min(12, r.getInt("month", now.getMonthValue()))));
        return new long[]{start(m), start(m.plusMonths(1))};
    }

    private static long[] dayRange(String date) {
        LocalDate d;
        try {
            // The pattern takes year-month-day with or without leading zeros; spaces around it are
            // trimmed.
            d = LocalDate.parse(date.trim(), DateTimeFormatter.ofPattern("y-M-d"));
        } catch (Exception e) {
            // Any parse failure, an empty string included, becomes reply code "1" with a
            // date-format message.
            throw new Backend.Reply("1", "日期格式错误");
        }
        return new long[]{start(d), start(d.plusDays(1))};
    }

    private static long[] monthRange(String date) {
        YearMonth m;
        try {
            // Year and month only, zero padding optional; a full date fails here.
            m = YearMonth.parse(date.trim(), DateTimeFormatter.ofPattern("y-M"));
        } catch (Exception e) {
            throw new Backend.Reply("1", "日期格式错误");
        }
        return new long[]{start(m), start(m.plusMonths(1))};
    }

    private static String title(long from, boolean day) {
        // The label uses Chinese year, month and day markers, without zero padding.
        return format(from, day ? "yyyy年M月d日" : "yyyy年M月");
    }

    // ---------------------------------------------------------------- withdrawals and payout accounts

    @SuppressWarnings("unchecked")
    private Map<String, Object> withdrawCfg() {
        // Holds min, percent, info, cash_day and the payout flags named by pay type.
        return (Map<String, Object>) cfg.get("withdraw");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> pointsCfg() {
        // Holds min, zheng, attorn, percent and creditTitle, and is passed whole to the points
        // withdrawal form.
        return (Map<String, Object>) cfg.get("pointsWithdraw");
    }

    /** The transaction password and the payout account, checked before any withdrawal. */
    private String checkPayout(Map<String, Object> user, String password, String payType, Map<String, Object> c) {
        // Checks run in a fixed order (password set, password matches, pay type enabled, account
        // bound), and the first failure decides the message; an account with no stored password is
        // refused whatever the request sends.
        String pay = s(user.get("pay_password"));
        if (pay.isEmpty()) {
            throw new Backend.Reply("1", "请先设置交易密码");
        }
        if (!pay.equals(password)) {
            throw new Backend.Reply("1", "交易密码错误");
        }
        // The pay type names the config flag itself, so a type the config does not mark "1" is
        // refused.
        if (!"1".equals(s(c.get(payType)))) {
            throw new Backend.Reply("1", "暂不支持该收款方式");
        }
        // "alipay" reads the alipay account; any other enabled type reads the stored
        // wechat_openid.
        String account = "alipay".equals(payType) ? s(user.get("alipay")) : s(user.get("wechat_openid"));
        if (account.isEmpty()) {
            throw new Backend.Reply("1", "alipay".equals(payType) ? "请先绑定支付宝账号" : "请先绑定微信");
        }
        return account;
    }

    private double points(String uid) {
        double sum = 0;
        for (Map<String, Object> p : b.list("points")) {
            if (uid.equals(s(p.get("uid")))) {
                // Withdrawals add negative entries, so this is the net point total.
                sum += num(p.get("credit4"));
            }
        }
        return sum;
    }

    private void addPoints(String uid, long credit, String types) {
        // credit is negative for withdrawals; types tags the entry "sign", "withdraw" or the task
        // kind, which signedOn and the ledger list read.
        b.list("points").add(Backend.map("uid", uid, "credit4", String.valueOf(credit), "types", types,
                "created_at", String.valueOf(now())));
    }

    private Map<String, Object> addWithdrawal(String uid, String kind, double money, double percent, String payType, String account) {
        List<Map<String, Object>> all = b.list("withdrawals");
        // percent is a percentage, rounded to cents: 50 withdrawn at 1 percent gives round(50)/100
        // = 0.50 charge and 49.50 paid out.
        double charge = Math.round(money * percent) / 100.0;
        // The id is the list size plus one, so ids stay distinct only while entries are never
        // removed. New withdrawals start in review (status "0").
        Map<String, Object> w = Backend.map("id", String.valueOf(all.size() + 1), "uid", uid, "kind", kind,
                "money", money(money), "charge", money(charge), "amount", money(money - charge),
                "pay_type", payType, "account", account, "status", "0", "created_at", String.valueOf(now()));
        all.add(w);
        // Each request also posts a category-2 message addressed to the user.
        addMessage(uid, "2", "提现申请已提交", "你申请提现" + money(money) + "元到"
                + ("alipay".equals(payType) ? "支付宝" : "微信") + "，审核通过后到账");
        return w;
    }

    private void withdrawRoutes() {
        // type=1 alone: the cash withdrawal form; with money: a withdrawal from the balance (or the laxin balance)
        b.route("/amoy/user/withdraw", true, r -> {
            String uid = id(r.user);
            Map<String, Object> c = withdrawCfg();
            // Without money the route only returns the form: both balances, the limits and the
            // payout flags.
            if (!r.params.containsKey("money")) {
                return Backend.map("credit3", money(balance(uid, "")), "laxin_balance", money(balance(uid, "laxin")),
                        "min", c.get("min"), "percent", c.get("percent"), "info", c.get("info"),
                        "alipay", c.get("alipay"), "wxpay", c.get("wxpay"));
            }
            String payType = r.get("type", "");
            // Password and account are checked before the amount, so a wrong password is reported
            // even when the amount is also wrong.
            String account = checkPayout(r.user, r.get("password", ""), payType, c);
            // types=laxin_balance draws from the "laxin" wallet; anything else draws from the main
            // one.
            String wallet = "laxin_balance".equals(r.get("types", "")) ? "laxin" : "";
            double money;
            try {
                // Rounded to cents: "10.006" becomes 10.01. A missing or non-numeric amount ends
                // with the empty-amount message.
                money = Math.round(Double.parseDouble(r.get("money", "")) * 100) / 100.0;
            } catch (NumberFormatException e) {
                throw new Backend.Reply("1", "提现金额不能为空");
            }
            // A zero or negative amount is refused even when the configured minimum is 0.
            if (money <= 0 || money < num(c.get("min"))) {
                throw new Backend.Reply("1", "最小提现金额为" + c.get("min") + "元");
            }
            // The small tolerance lets a request for the full balance pass when the summed balance
            // carries float error just below it.
            if (money > balance(uid, wallet) + 1e-9) {
                throw new Backend.Reply("1", "提现金额不能大于可提现余额");
            }
            Map<String, Object> w = addWithdrawal(uid, "cash", money, num(c.get("percent")), payType, account);
            // The whole amount is debited from the same wallet at once, fee included, so the
            // balance drops while the withdrawal is still in review; the entry shares the
            // withdrawal's time and an id of "w" plus its id.
            b.list("incomes").add(Backend.map("id", "w" + w.get("id"), "uid", uid, "title", "余额提现", "type", "提现",
                    "amount", "-" + money(money), "remark", "提现到" + ("alipay".equals(payType) ? "支付宝" : "微信"),
                    "wallet", wallet, "created_at", w.get("created_at")));
            return w;
        });

        // without type=save: the points withdrawal form; with it: a points withdrawal
        b.route("/amoy/task/withdraw", true, r -> {
            String uid = id(r.user);
            Map<String, Object> c = pointsCfg();
            double credit1 = points(uid);
            // Any type other than "save" returns the form: a copy of the points config plus whole
            // current points and the points tied up in withdrawals still in review.
            if (!"save".equals(r.get("type", ""))) {
                double pending = 0;
                for (Map<String, Object> w : b.list("withdrawals")) {
                    if (uid.equals(s(w.get("uid"))) && "points".equals(w.get("kind")) && "0".equals(w.get("status"))) {
                        pending += num(w.get("credit"));
                    }
                }
                Map<String, Object> out = new LinkedHashMap<>(c);
                out.put("user", Backend.map("credit1", String.valueOf((long) credit1)));
                out.put("creditIng", String.valueOf((long) pending));
                return out;
            }
            String payType = r.get("withdrawType", "");
            String account = checkPayout(r.user, r.get("password", ""), payType, c);
            // A missing credit reads as 0 and is refused by the minimum check.
            long credit = r.getInt("credit", 0);
            long min = (long) num(c.get("min")), zheng = (long) num(c.get("zheng"));
            if (credit <= 0 || credit < min) {
                throw new Backend.Reply("1", "最小提现" + min + "个" + c.get("creditTitle"));
            }
            // With zheng 100, 250 is refused and 300 passes; zheng 0 or below turns the check off.
            if (zheng > 0 && credit % zheng != 0) {
                throw new Backend.Reply("1", "提现必须是" + zheng + "的倍数");
            }
            // Compared with the net points, so points already sent to earlier withdrawals cannot
            // be spent twice.
            if (credit > credit1) {
                throw new Backend.Reply("1", "提现金额不能大于总金额");
            }
            // attorn is points per unit of money: 1000 points with attorn 100 become 10.00, from
            // which the percentage fee is then taken.
            Map<String, Object> w = addWithdrawal(uid, "points", credit / num(c.get("attorn")), num(c.get("percent")), payType, account);
            // credit is stored on the withdrawal after it is made; the form's in-review total
            // reads it from there.
            w.put("credit", String.valueOf(credit));
            // The points go at once, through a negative entry tagged "withdraw".
            addPoints(uid, -credit, "withdraw");
            return w;
        });

        b.route("/amoy/user/withdraw-list", true, r -> {
            String uid = id(r.user);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> w : newestFirst(b.list("withdrawals"))) {
                if (uid.equals(s(w.get("uid"))) && "cash".equals(w.get("kind"))) {
                    String st = s(w.get("status"));
                    rows.add(Backend.map("id", w.get("id"), "created_at", format(lng(w.get("created_at")), "yyyy-MM-dd HH:mm"),
                            "amount", w.get("money"),
                            "status", "1".equals(st) ? "已到账" : "-1".equals(st) ? "已拒绝" : "审核中"));
                }
            }
            return Backend.page(rows, r.getInt("page", 1), 10);
        });

        // type 1: the points ledger; type 2: points withdrawals
        b.route("/amoy/task/withdraw-list", true, r -> {
            String uid = id(r.user);
            List<Map<String, Object>> rows = new ArrayList<>();
            // type 1 lists points entries; any other value lists points withdrawals. The stored
            // maps are returned as they are.
            if (r.getInt("type", 1) == 1) {
                for (Map<String, Object> p : newestFirst(b.list("points"))) {
                    if (uid.equals(s(p.get("uid")))) {
                        rows.add(p);
                    }
                }
            } else {
                for (Map<String, Object> w : newestFirst(b.list("withdrawals"))) {
                    if (uid.equals(s(w.get("uid"))) && "points".equals(w.get("kind"))) {
                        rows.add(w);
                    }
                }
            }
            return Backend.map("list", Backend.page(rows, r.getInt("page", 1), 10), "typesInfo", cfg.get("typesInfo"));
        });

        // the operator rebates credited to the balance, 10 a page
        b.route("/amoy/user/rebate", true, r -> {
            String uid = id(r.user);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : newestFirst(b.list("incomes"))) {
                // Selected by the entry's kind "rebate", not by wallet; the amount is re-formatted
                // to two decimals.
                if (uid.equals(s(m.get("uid"))) && "rebate".equals(m.get("kind"))) {
                    rows.add(Backend.map("remark", m.get("remark"), "price", money(num(m.get("amount"))), "created_at", m.get("created_at")));
                }
            }
            return Backend.page(rows, r.getInt("page", 1), 10);
        });
    }

    // ---------------------------------------------------------------- points, sign-in and tasks

    @SuppressWarnings("unchecked")
    private Map<String, Object> signCfg() {
        // Holds price, day, dayPrice, info and creditinfo.
        return (Map<String, Object>) cfg.get("sign");
    }

    private boolean signedOn(String uid, LocalDate day) {
        long from = start(day), to = start(day.plusDays(1));
        for (Map<String, Object> p : b.list("points")) {
            long t = lng(p.get("created_at"));
            // Any "sign" points entry whose time falls on that local day counts.
            if (uid.equals(s(p.get("uid"))) && "sign".equals(p.get("types")) && t >= from && t < to) {
                return true;
            }
        }
        return false;
    }

    /** Days signed in a row, up to today when signed today, else up to yesterday. */
    private int streak(String uid) {
        LocalDate d = LocalDate.now(ZONE);
        // Starting from yesterday when today is not signed keeps an unbroken run alive until the
        // user signs today: signed on the three days before today but not today gives 3, and
        // signing today makes it 4.
        if (!signedOn(uid, d)) {
            d = d.minusDays(1);
        }
        int n = 0;
        while (signedOn(uid, d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> taskState(String uid, String kind) {
        // data "taskState" maps uid to kind to a map from 1-based task id to "taken" or "drawn";
        // levels are created on first use.
        Map<String, Object> all = (Map<String, Object>) b.data.get("taskState");
        Map<String, Object> mine = (Map<String, Object>) all.computeIfAbsent(uid, k -> new LinkedHashMap<String, Object>());
        Map<String, Object> st = (Map<String, Object>) mine.computeIfAbsent(kind, k -> new LinkedHashMap<String, Object>());
        String today = LocalDate.now(ZONE).toString();
        // Daily tasks keep the ISO date beside the ids and are wiped when it is not today's, so
        // they can be taken and drawn again each day; other kinds keep their state.
        if ("everyday".equals(kind) && !today.equals(st.get("date"))) {
            st.clear();
            st.put("date", today);
        }
        return st;
    }

    private int progress(String uid, String count) {
        LocalDate today = LocalDate.now(ZONE);
        long t0 = start(today);
        switch (count) {
            case "orders_today":
            case "orders_total":
                // Own orders that are pending or settled, made since today's midnight or ever.
                return stat(uid, "orders_today".equals(count) ? t0 : 0, Long.MAX_VALUE, 0, Both.SELF, EST).count();
            case "fans_today":
            case "fans_total": {
                int n = 0;
                for (Map<String, Object> u : b.list("users")) {
                    // Direct referrals only; the today count uses join time since midnight without
                    // an upper bound.
                    if (uid.equals(s(u.get("referrer"))) && ("fans_total".equals(count) || lng(u.get("created_at")) >= t0)) {
                        n++;
                    }
                }
                return n;
            }
            case "signed_today":
                return signedOn(uid, today) ? 1 : 0;
            case "alipay_bound":
                return userById(uid) != null && !s(userById(uid).get("alipay")).isEmpty() ? 1 : 0;
            default:
                // An unknown counter reads as 0, so its task completes only if its num is 0 or
                // less.
                return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> task(String kind, String id) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) ((Map<String, Object>) b.data.get("tasks")).get(kind);
        int i;
        try {
            // Task ids are 1-based: "1" is the first task of the kind.
            i = Integer.parseInt(id) - 1;
        } catch (NumberFormatException e) {
            i = -1;
        }
        // An unknown kind, a non-numeric id or one out of range all give the same task-missing
        // reply.
        if (list == null || i < 0 || i >= list.size()) {
            throw new Backend.Reply("1", "任务不存在");
        }
        return list.get(i);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> taskList(String uid, String kind) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) ((Map<String, Object>) b.data.get("tasks")).get(kind);
        Map<String, Object> st = taskState(uid, kind);
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> t = list.get(i);
            int need = (int) num(t.get("num"));
            // Shown progress is capped at the target: need 3 with progress 5 shows "3".
            int done = Math.min(need, progress(uid, s(t.get("count"))));
            String state = s(st.get(String.valueOf(i + 1)));
            // Status 3 means drawn, 0 not taken (whatever the progress), 2 taken and complete, 1
            // taken but short.
            String status = "drawn".equals(state) ? "3" : state.isEmpty() ? "0" : done >= need ? "2" : "1";
            out.put(String.valueOf(i + 1), Backend.map("title", t.get("title"), "nums", String.valueOf(done),
                    "num", t.get("num"), "type", t.get("type"), "status", status, "price", t.get("price"), "logo", t.get("logo")));
        }
        return out;
    }

    private Map<String, Object> taskInfo(String uid) {
        Map<String, Object> c = signCfg(), p = pointsCfg();
        // Joins the sign-in config and the points config with today's sign state, the current run
        // and both task lists.
        Map<String, Object> info = Backend.map("credit", p.get("creditTitle"),
                "isSign", signedOn(uid, LocalDate.now(ZONE)) ? "1" : "0", "isNum", String.valueOf(streak(uid)),
                "price", c.get("price"), "day", c.get("day"), "dayPrice", c.get("dayPrice"),
                "info", c.get("info"), "creditinfo", c.get("creditinfo"), "mn", p.get("min"), "attorn", p.get("attorn"),
                "everyday", taskList(uid, "everyday"), "sprog", taskList(uid, "sprog"));
        return Backend.map("user", Backend.map("credit1", String.valueOf((long) points(uid))),
                "statusInfo", cfg.get("statusInfo"), "info", info);
    }

    private void taskRoutes() {
        // Both paths share one handler.
        b.route("/amoy_v2/task/index", true, r -> taskInfo(id(r.user)));
        b.route("/amoy/task/index", true, r -> taskInfo(id(r.user)));

        b.route("/amoy/task/sign", true, r -> {
            String uid = id(r.user);
            // A second sign-in on the same local day is refused.
            if (signedOn(uid, LocalDate.now(ZONE))) {
                throw new Backend.Reply("1", "今日已签到");
            }
            Map<String, Object> c = signCfg();
            // The run is counted before today's entry is added, so the bonus needs that many days
            // up to yesterday: price 5, day 7 and dayPrice 10 give 15 after seven days in a row,
            // else 5.
            long credit = (long) num(c.get("price")) + (streak(uid) >= num(c.get("day")) ? (long) num(c.get("dayPrice")) : 0);
            addPoints(uid, credit, "sign");
            // isNum is recounted after the entry, so it includes today.
            return Backend.map("credit", String.valueOf(credit), "isNum", String.valueOf(streak(uid)),
                    "credit1", String.valueOf((long) points(uid)));
        });

        b.route("/amoy/task/sprog", true, r -> {
            String kind = r.get("type", ""), id = r.get("id", "");
            // Called for its check only: an unknown kind or id ends the request before any state
            // is created.
            task(kind, id);
            Map<String, Object> st = taskState(id(r.user), kind);
            // Taken and drawn both block taking a task again; the reply body is null.
            if (st.get(id) != null) {
                throw new Backend.Reply("1", "已领取该任务");
            }
            st.put(id, "taken");
            return null;
        });

        b.route("/amoy/task/draw", true, r -> {
            String uid = id(r.user), kind = r.get("type", ""), id = r.get("id", "");
            Map<String, Object> t = task(kind, id);
            Map<String, Object> st = taskState(uid, kind);
            if ("drawn".equals(st.get(id))) {
                throw new Backend.Reply("1", "奖励已领取");
            }
            // The task must have been taken first, and progress is checked live, uncapped, at the
            // moment of drawing.
            if (st.get(id) == null || progress(uid, s(t.get("count"))) < num(t.get("num"))) {
                throw new Backend.Reply("1", "任务未完成");
            }
            st.put(id, "drawn");
            // The reward is tagged with the task kind in the points ledger.
            addPoints(uid, (long) num(t.get("price")), kind);
            return Backend.map("credit1", String.valueOf((long) points(uid)));
        });
    }

    // ---------------------------------------------------------------- fans

    /** Everyone below the user in the referrer tree, with their depth (1 = direct fan). */
    private Map<String, Integer> descendants(String uid) {
        Map<String, Integer> out = new LinkedHashMap<>();
        List<String> level = new ArrayList<>();
        level.add(uid);
        // Walks the tree one level at a time: each pass scans every user and adds those whose
        // referrer is in the current level; the loop ends when a pass finds nobody new. Example: A
        // refers B and B refers C, so descendants of A are B at 1 and C at 2.
        for (int depth = 1; !level.isEmpty(); depth++) {
            List<String> next = new ArrayList<>();
            for (Map<String, Object> u : b.list("users")) {
                String id = id(u);
                // Skipping ids already placed and the root itself keeps a referrer loop from
                // revisiting users or listing the viewer.
                if (level.contains(s(u.get("referrer"))) && !out.containsKey(id) && !id.equals(uid)) {
                    out.put(id, depth);
                    next.add(id);
                }
            }
            level = next;
        }
        return out;
    }

    private Map<String, Object> userById(String uid) {
        for (Map<String, Object> u : b.list("users")) {
            if (uid.equals(id(u))) {
                return u;
            }
        }
        // Null when no user has that id, for example an unclaimed order's empty owner.
        return null;
    }

    /** The level's name, from the levels UserRoutes keeps in userMeta. */
    @SuppressWarnings("unchecked")
    private String levelTitle(Map<String, Object> u) {
        Map<String, Object> meta = (Map<String, Object>) b.data.get("userMeta");
        // With no userMeta, or no level entry for the user's lv, the raw lv value is used as the
        // name.
        Object level = meta == null ? null : ((Map<String, Object>) meta.get("levels")).get(s(u.get("lv")));
        return level instanceof Map ? s(((Map<String, Object>) level).get("name")) : s(u.get("lv"));
    }

    private boolean isOperator(Map<String, Object> u) {
        // Operators are recognised by a level name that contains the Chinese word for operator.
        return levelTitle(u).contains("运营商");
    }

    private int directCount(String uid) {
        int n = 0;
        for (Map<String, Object> u : b.list("users")) {
            // Counts direct referrals only, whoever they are.
            if (uid.equals(s(u.get("referrer")))) {
                n++;
            }
        }
        return n;
    }

    private int orderCount(String uid) {
        // Own orders that are pending or settled, all time.
        return stat(uid, 0, Long.MAX_VALUE, 0, Both.SELF, EST).count();
    }

    private static boolean matches(Map<String, Object> u, String keyword) {
        // An empty keyword matches everyone; nickname and mobile match by case-sensitive
        // substring, the invite code as a whole ignoring case, and the id only exactly.
        return keyword.isEmpty() || s(u.get("nickname")).contains(keyword) || s(u.get("mobile")).contains(keyword)
                || keyword.equalsIgnoreCase(s(u.get("invite_code"))) || keyword.equals(id(u));
    }

    /** Hides the contact details of a user who asked for privacy. */
    private static String mobileOf(Map<String, Object> u) {
        String m = s(u.get("mobile"));
        // With if_show_user "0", a number of at least 7 characters keeps its first 3 and last 4
        // with **** between (11 digits become 3 + **** + 4); shorter numbers stay whole.
        return "0".equals(s(u.get("if_show_user"))) && m.length() >= 7 ? m.substring(0, 3) + "****" + m.substring(m.length() - 4) : m;
    }

    private void fansRoutes() {
        b.route("/amoy_v2/user/team", true, r -> {
            String uid = id(r.user);
            Map<String, Integer> team = descendants(uid);
            // A request without tab is the older fans list and gets the older reply.
            if (!r.params.containsKey("tab")) {
                return legacyTeam(r, uid, team);
            }
            String tab = r.get("tab", ""), filter = r.get("filter", ""), keyword = r.get("keyword", "").trim();
            List<Map<String, Object>> fans = new ArrayList<>();
            for (Map<String, Object> u : b.list("users")) {
                Integer depth = team.get(id(u));
                // tab "self" keeps direct fans only, any other tab the whole tree; filter
                // "operator" keeps operators.
                if (depth == null || ("self".equals(tab) && depth != 1)
                        || ("operator".equals(filter) && !isOperator(u))
                        || !matches(u, keyword)) {
                    continue;
                }
                fans.add(u);
            }
            // sort "team" orders by direct fan count, anything else by join time.
            Comparator<Map<String, Object>> order = "team".equals(r.get("sort", "time"))
                    ? Comparator.comparingInt(u -> directCount(id(u)))
                    : Comparator.comparingLong(u -> lng(u.get("created_at")));
            // Descending unless direction is "asc"; the sort is stable, so ties keep their order
            // in the users list.
            fans.sort("asc".equals(r.get("direction", "desc")) ? order : order.reversed());
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> u : Backend.page(fans, r.getInt("page", 1), 10)) {
                Map<String, Object> ref = userById(s(u.get("referrer")));
                list.add(Backend.map("uid", id(u), "nickname", u.get("nickname"), "avatar", u.get("avatar"),
                        "created_at", u.get("created_at"), "team1Count", String.valueOf(directCount(id(u))),
                        "levelInfo", Backend.map("title", levelTitle(u)),
                        "referrerInfo", ref == null ? "" : Backend.map("nickname", ref.get("nickname"))));
            }
            // referrer is "0" when the viewer has none; team3Count is the whole tree, every depth.
            return Backend.map("userInfo", Backend.map("avatar", r.user.get("avatar"), "nickname", r.user.get("nickname"),
                            "referrer", s(r.user.get("referrer")).isEmpty() ? "0" : r.user.get("referrer")),
                    "team1Count", String.valueOf(directCount(uid)), "team3Count", String.valueOf(team.size()),
                    "list", list);
        });

        // uid (the v2 detail) or fansId (the older one): a member of the user's team, or the user's own inviter
        b.route("/amoy_v2/user/team-user", true, r -> {
            String uid = id(r.user);
            boolean legacy = r.params.containsKey("fansId");
            String target = legacy ? r.get("fansId", "") : r.get("uid", "");
            Map<String, Integer> team = descendants(uid);
            Map<String, Object> u = userById(target);
            // Only someone in the viewer's tree or the viewer's own referrer may be viewed; anyone
            // else, or an unknown id, gets the no-permission reply.
            if (u == null || !(team.containsKey(target) || target.equals(s(r.user.get("referrer"))))) {
                throw new Backend.Reply("1", "无权查看该用户");
            }
            // The WeChat number is blanked when the target hides contact details.
            String wx = "0".equals(s(u.get("if_show_user"))) ? "" : s(u.get("wx_number"));
            // The referrer is not in the tree, so share gives 0 and viewing the inviter shows 0.00
            // in every money field.
            if (!legacy) {
                return Backend.map("userInfo", Backend.map("nickname", u.get("nickname"), "mobile", mobileOf(u),
                                "invite_code", u.get("invite_code"), "wx_number", wx, "avatar", u.get("avatar"),
                                "created_at", u.get("created_at")),
                        "moneying", money(fanShare(uid, target, team, PENDING, 0, Long.MAX_VALUE)),
                        "moneyed", money(fanShare(uid, target, team, SETTLED, 0, Long.MAX_VALUE)));
            }
            LocalDate today = LocalDate.now(ZONE);
            YearMonth m = YearMonth.now(ZONE);
            // money1 is this month estimated, money2 today, money3 last month settled and money4
            // last month estimated, all as the viewer's share.
            return Backend.map("info", Backend.map("nickname", u.get("nickname"), "mobile", mobileOf(u), "lv", levelTitle(u),
                            "created_at", format(lng(u.get("created_at")), "yyyy-MM-dd"), "wx", wx, "avatar", u.get("avatar")),
                    "fans", String.valueOf(directCount(target)), "order", String.valueOf(orderCount(target)),
                    "money1", money(fanShare(uid, target, team, EST, start(m), start(m.plusMonths(1)))),
                    "money2", money(fanShare(uid, target, team, EST, start(today), start(today.plusDays(1)))),
                    "money3", money(fanShare(uid, target, team, SETTLED, start(m.minusMonths(1)), start(m))),
                    "money4", money(fanShare(uid, target, team, EST, start(m.minusMonths(1)), start(m))));
        });
    }

    /** What the viewer earns from one fan's orders. */
    private double fanShare(String uid, String fan, Map<String, Integer> team, Predicate<String> status, long from, long to) {
        double sum = 0;
        for (Map<String, Object> o : b.list("orders")) {
            long t = lng(o.get("created_at"));
            // Only the fan's own orders count, each at the viewer's rate for the fan's depth.
            if (fan.equals(s(o.get("uid"))) && status.test(s(o.get("status"))) && t >= from && t < to) {
                sum += share(o, uid, team);
            }
        }
        return sum;
    }

    /** The older fans list: type 1 all, 2 direct, 3 second level, 4 joined yesterday, 5 joined today, 6 third level and below. */
    private Object legacyTeam(Backend.Request r, String uid, Map<String, Integer> team) {
        int type = r.getInt("type", 1);
        String keyword = r.get("nickname", "").trim();
        // The literal text "null" is treated as no keyword.
        if ("null".equals(keyword)) {
            keyword = "";
        }
        LocalDate today = LocalDate.now(ZONE);
        long t0 = start(today), y0 = start(today.minusDays(1));
        int numToday = 0, numYesterday = 0, num1 = 0, num2 = 0, num6 = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : b.list("users")) {
            Integer depth = team.get(id(u));
            if (depth == null) {
                continue;
            }
            long t = lng(u.get("created_at"));
            // isToday has no upper bound, so a future join time also counts as today.
            boolean isToday = t >= t0, isYesterday = t >= y0 && t < t0;
            numToday += isToday ? 1 : 0;
            numYesterday += isYesterday ? 1 : 0;
            num1 += depth == 1 ? 1 : 0;
            num2 += depth == 2 ? 1 : 0;
            // The counters cover the whole tree whatever the type and keyword, while rows hold
            // only the matches.
            num6 += depth >= 3 ? 1 : 0;
            boolean in = type == 2 ? depth == 1 : type == 3 ? depth == 2 : type == 4 ? isYesterday
                    : type == 5 ? isToday : type == 6 ? depth >= 3 : true;
            if (in && matches(u, keyword)) {
                rows.add(u);
            }
        }
        // Newest join first; users are scanned in stored order, so the sort is needed.
        rows.sort(Comparator.comparingLong((Map<String, Object> u) -> lng(u.get("created_at"))).reversed());
        List<Object> info = new ArrayList<>();
        for (Map<String, Object> u : Backend.page(rows, r.getInt("page", 1), 10)) {
            info.add(Backend.map("uid", id(u), "avatar", u.get("avatar"), "nickname", u.get("nickname"), "mobile", mobileOf(u),
                    "lv", levelTitle(u), "created_at", format(lng(u.get("created_at")), "yyyy-MM-dd"),
                    "num", String.valueOf(directCount(id(u))), "order", String.valueOf(orderCount(id(u)))));
        }
        Map<String, Object> ref = userById(s(r.user.get("referrer")));
        // referrer is "" when the viewer's referrer is not a known user.
        return Backend.map("referrer", ref == null ? "" : Backend.map("avatar", ref.get("avatar"), "nickname", ref.get("nickname"),
                        "mobile", mobileOf(ref), "lv", levelTitle(ref), "wx_number", ref.get("wx_number")),
                "info", info, "numToday", String.valueOf(numToday), "numYesterday", String.valueOf(numYesterday),
                "num1", String.valueOf(num1), "num2", String.valueOf(num2), "numAll", String.valueOf(team.size()),
                "num6", String.valueOf(num6));
    }

    // ---------------------------------------------------------------- orders

    private Map<String, Object> findOrder(String tradeId) {
        for (Map<String, Object> o : b.list("orders")) {
            // An empty trade id matches nothing, so it ends in the not-found reply.
            if (!tradeId.isEmpty() && tradeId.equals(s(o.get("trade_id")))) {
                return o;
            }
        }
        throw new Backend.Reply("1", "未查询到该订单，请核对订单号");
    }

    private static String statusText(Map<String, Object> o) {
        int st = (int) num(o.get("status"));
        // A status outside 0..2 gives an empty label.
        return st >= 0 && st < ORDER_STATUS.length ? ORDER_STATUS[st] : "";
    }

    private void orderRoutes() {
        // type 1 my orders, 2 my team's; order_type 1..3 a platform; order_status all|0|1|2; time y-M-d; trade_id one order
        b.route("/amoy_v2/user/order-list", true, r -> {
            String uid = id(r.user);
            boolean teamView = r.getInt("type", 1) == 2;
            Map<String, Integer> team = descendants(uid);
            String tradeId = r.get("trade_id", "").trim();
            // With a trade id the platform filter is dropped, but status and date filters still
            // apply.
            int platform = tradeId.isEmpty() ? r.getInt("order_type", 0) : 0;
            String status = r.get("order_status", "all");
            // An empty time means any day; a badly formed one ends the request with the
            // date-format reply.
            long[] day = r.get("time", "").isEmpty() ? null : dayRange(r.get("time", ""));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : newestFirst(b.list("orders"))) {
                String owner = s(o.get("uid"));
                long t = lng(o.get("created_at"));
                // Team view keeps orders of people in the tree, at any depth; the other view keeps
                // the viewer's own.
                if ((teamView ? !team.containsKey(owner) : !owner.equals(uid))
                        || (platform != 0 && platform != (int) num(o.get("type")))
                        || (!"all".equals(status) && !status.equals(s(o.get("status"))))
                        || (!tradeId.isEmpty() && !tradeId.equals(s(o.get("trade_id"))))
                        || (day != null && (t < day[0] || t >= day[1]))) {
                    continue;
                }
                Map<String, Object> ownerUser = userById(owner);
                String title = s(o.get("title"));
                if (teamView && ownerUser != null && "0".equals(s(ownerUser.get("if_show_order")))) {
                    // For fans who hide their orders the title keeps at most two characters: a
                    // long title becomes its first two plus "***".
                    title = title.substring(0, Math.min(2, title.length())) + "***";
                }
                int type = (int) num(o.get("type"));
                rows.add(Backend.map("trade_id", o.get("trade_id"), "title", title, "picUrl", o.get("picUrl"),
                        "price", money(share(o, uid, team)), "payment_price", o.get("payment_price"),
                        "created_at", o.get("created_at"), "settlement_at", o.get("settlement_at") == null ? "0" : o.get("settlement_at"),
                        "order_status", statusText(o), "rebate_status", "1".equals(o.get("status")) ? "1" : "0",
                        "type", String.valueOf(type), "types", PLATFORM[Math.max(0, Math.min(3, type))], "shop", o.get("shop"),
                        "nickname", teamView && ownerUser != null ? ownerUser.get("nickname") : "",
                        "product_id", o.get("product_id"), "origin_id", o.get("product_id"), "if_show_order", "1"));
            }
            return Backend.page(rows, r.getInt("page", 1), 10);
        });

        // GET without orderId: the find-order page; with orderId: that order
        b.route("/amoy/user/see-order", true, r -> {
            if (r.get("orderId", "").isEmpty()) {
                // Without orderId the stored page config is returned as is.
                return cfg.get("seeOrder");
            }
            // Any order with that trade id is shown, whoever owns it.
            Map<String, Object> o = findOrder(r.get("orderId", "").trim());
            return Backend.map("trade_id", o.get("trade_id"), "order_status", statusText(o), "title", o.get("title"),
                    "estimated_revenue", o.get("price"), "created_at", o.get("created_at"),
                    "product_price", o.get("payment_price"), "picUrl", o.get("picUrl"));
        });

        // claims an order nobody owns
        b.route("/amoy/user/search-order", true, r -> {
            String uid = id(r.user);
            Map<String, Object> o = findOrder(r.get("orderId", "").trim());
            String owner = s(o.get("uid"));
            // Checked in this order, so an expired order the viewer already owns gets the
            // already-bound reply, not the expired one.
            if (owner.equals(uid)) {
                throw new Backend.Reply("1", "该订单已绑定到你的账号");
            }
            if (!owner.isEmpty()) {
                throw new Backend.Reply("1", "该订单已被其他用户绑定");
            }
            if ("2".equals(o.get("status"))) {
                throw new Backend.Reply("1", "该订单已失效");
            }
            // The claim takes effect at once; a category-1 message is addressed to the new owner.
            o.put("uid", uid);
            addMessage(uid, "1", "订单找回成功", "订单" + o.get("trade_id") + "已绑定到你的账号，预估佣金" + o.get("price") + "元");
            return Backend.map("trade_id", o.get("trade_id"));
        });

        b.route("/amoy_v2/user/order-entry", true, r -> cfg.get("orderEntry"));
    }

    // ---------------------------------------------------------------- messages

    private boolean visible(Map<String, Object> m, String uid) {
        String to = s(m.get("uid"));
        // A message with no uid goes to everyone; one with a uid goes only to that user.
        return to.isEmpty() || to.equals(uid);
    }

    @SuppressWarnings("unchecked")
    private static boolean markRead(Map<String, Object> m, String uid) {
        // Read marks are per message: a list of reader ids, created on first use.
        List<Object> read = (List<Object>) m.computeIfAbsent("read", k -> new ArrayList<Object>());
        if (read.contains(uid)) {
            return false;
        }
        read.add(uid);
        // True only the first time, so callers can count messages newly marked.
        return true;
    }

    @SuppressWarnings("unchecked")
    private static boolean isRead(Map<String, Object> m, String uid) {
        Object read = m.get("read");
        // Unlike markRead, this never adds a read list.
        return read instanceof List && ((List<Object>) read).contains(uid);
    }

    private void addMessage(String uid, String category, String title, String text) {
        List<Map<String, Object>> all = b.list("messages");
        // The id is the list size plus one; the new message starts with nobody in its read list.
        all.add(Backend.map("id", String.valueOf(all.size() + 1), "uid", uid, "category", category, "title", title,
                "text", text, "image", "", "created_at", String.valueOf(now()), "read", new ArrayList<Object>()));
    }

    private List<Map<String, Object>> messagesOf(String uid, Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> out = new ArrayList<>();
        // Newest first, keeping only messages for the viewer that pass which.
        for (Map<String, Object> m : newestFirst(b.list("messages"))) {
            if (visible(m, uid) && which.test(m)) {
                out.add(m);
            }
        }
        return out;
    }

    private void messageRoutes() {
        // one row per category, with its newest message and the unread count
        b.route("/amoy/user/messages", true, r -> {
            String uid = id(r.user);
            List<Object> out = new ArrayList<>();
            // All four categories are listed, empty ones included, so the reply has four rows.
            for (int c = 1; c <= 4; c++) {
                String cat = String.valueOf(c);
                List<Map<String, Object>> list = messagesOf(uid, m -> cat.equals(m.get("category")));
                int unread = 0;
                for (Map<String, Object> m : list) {
                    unread += isRead(m, uid) ? 0 : 1;
                }
                // text is the title of the newest message or a no-messages note; total is the
                // unread count, not the message count.
                out.add(Backend.map("type", cat, "title", MSG_TITLE[c], "text", list.isEmpty() ? "暂无消息" : list.get(0).get("title"),
                        "total", String.valueOf(unread), "image", ""));
            }
            return out;
        });

        // one page of a category; what is listed has been read
        b.route("/amoy/user/message-notice", true, r -> {
            String uid = id(r.user), cat = r.get("type", "1");
            List<Object> out = new ArrayList<>();
            // Only messages on the page returned are marked read; later pages stay unread.
            for (Map<String, Object> m : Backend.page(messagesOf(uid, x -> cat.equals(x.get("category"))), r.getInt("page", 1), 10)) {
                markRead(m, uid);
                out.add(Backend.map("id", m.get("id"), "title", m.get("title"), "text", m.get("text"),
                        "created_at", m.get("created_at"), "type", m.get("type") == null ? "" : m.get("type"),
                        "image", m.get("image"), "official", s(m.get("official")), "theme", s(m.get("theme")),
                        "origin_id", s(m.get("origin_id"))));
            }
            return out;
        });

        b.route("/amoy/user/update-status-message", true, r -> {
            String uid = id(r.user), cat = r.get("type", "");
            int n = 0;
            // Marks every message of the category read and reports how many were not read before;
            // an empty type matches no category.
            for (Map<String, Object> m : messagesOf(uid, x -> cat.equals(x.get("category")))) {
                n += markRead(m, uid) ? 1 : 0;
            }
            return Backend.map("count", String.valueOf(n));
        });

        // the older message centre: type 1 the user's own messages, type 0 those sent to everyone
        b.route("/amoy/user/message-list", true, r -> {
            String uid = id(r.user);
            boolean own = "1".equals(r.get("type", "0"));
            List<Object> out = new ArrayList<>();
            // type "1" keeps messages addressed to the viewer (a uid set), any other type keeps
            // those sent to everyone (no uid).
            for (Map<String, Object> m : Backend.page(messagesOf(uid, x -> own != s(x.get("uid")).isEmpty()), r.getInt("page", 1), 10)) {
                markRead(m, uid);
                out.add(Backend.map("id", m.get("id"), "title", m.get("title"), "content", m.get("text"),
                        "created_at", format(lng(m.get("created_at")), "yyyy-MM-dd HH:mm")));
            }
            return out;
        });
    }

    // ---------------------------------------------------------------- invite, customer service, agreements

    @SuppressWarnings("unchecked")
    private void pageRoutes() {
        b.route("/amoy/user/invite-poster", true, r -> {
            // A copy, so rewriting img and downloadUrl leaves the stored invite config unchanged.
            Map<String, Object> out = new LinkedHashMap<>((Map<String, Object>) cfg.get("invite"));
            // The links point at the loopback address and Backend.PORT.
            String base = "http://127.0.0.1:" + Backend.PORT;
            List<Object> posters = new ArrayList<>();
            // Each template becomes a link carrying the user's id, invite code and template.
            for (Object tpl : (List<Object>) out.get("img")) { // the poster templates, drawn with the user's invite code
                posters.add(base + "/api/1/amoy/user/invite?uid=" + id(r.user) + "&invite_code=" + s(r.user.get("invite_code")) + "&tpl=" + tpl);
            }
            out.put("img", posters);
            // The stored downloadUrl is taken as a path after the base, with the user's id added
            // as code.
            out.put("downloadUrl", base + s(out.get("downloadUrl")) + "?code=" + id(r.user));
            return out;
        });
        b.route("/amoy/user/service-qrcode", true, r -> cfg.get("customerService"));
        // Read once here, so the agreement handlers keep this map even if the account config later
        // gets a new agreements entry.
        Map<String, Object> agreements = (Map<String, Object>) cfg.get("agreements");
        // The two routes registered with false never read r.user.
        b.route("/amoy/user/secret", false, r -> Backend.map("secret", agreements.get("secret"), "service", agreements.get("service")));
        b.route("/amoy/user/get-user-agreement", false, r -> agreements.get("user"));
    }

    // ---------------------------------------------------------------- small helpers

    private static String id(Map<String, Object> u) {
        return s(u.get("id"));
    }

    private static String s(Object o) {
        // Null becomes "", so missing fields compare as empty strings.
        return o == null ? "" : String.valueOf(o);
    }

    private static double num(Object o) {
        try {
            // A "+" is dropped before parsing ("+12.50" reads 12.5); empty or non-numeric text
            // reads as 0.
            return Double.parseDouble(s(o).replace("+", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long lng(Object o) {
        // Truncates toward zero.
        return (long) num(o);
    }

    private static String money(double v) {
        // Rounded to cents first, then always two decimals with a "." whatever the host locale:
        // 1.5 gives "1.50" and 3.456 "3.46".
        return String.format(java.util.Locale.ROOT, "%.2f", Math.round(v * 100) / 100.0);
    }

    private static long now() {
        // Every stored timestamp is in seconds, not milliseconds.
        return System.currentTimeMillis() / 1000;
    }

    private static long start(LocalDate d) {
        // Midnight in the host zone, as epoch seconds.
        return d.atStartOfDay(ZONE).toEpochSecond();
    }

    private static long start(YearMonth m) {
        return start(m.atDay(1));
    }

    private static String format(long seconds, String pattern) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZONE).format(DateTimeFormatter.ofPattern(pattern));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>(list);
        java.util.Collections.reverse(out);
        // Reversing before the stable sort makes entries with the same created_at come out
        // latest-added first; the copy keeps the stored order untouched.
        out.sort(Comparator.comparingLong((Map<String, Object> m) -> lng(m.get("created_at"))).reversed());
        return out;
    }
}
