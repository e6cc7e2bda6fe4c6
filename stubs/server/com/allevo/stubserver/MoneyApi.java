// Stand-in for the app's shop server: the balance, recharge, statements, withdrawals and the card.
package com.allevo.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each user's money records beside ShopState.User's balance (balance), card credit limit
 * (hascardaccount) and credit score (leijiaccount): the bank details for withdrawals, the balance
 * log, the balance withdrawals, the score log, the card withdrawals (draws of the whole credit
 * limit), the card transfers and the recharge orders. A recharge is paid only through Alipay, whose
 * notice never comes here, so it stays unpaid. Seeded per user id from stubs/data/money.json (next
 * to the seed data).
 * <p>
 * Balance log types, as the app's statement reads them: 0 payment, 1 recharge, 2 refund,
 * 3 withdrawal; 0, 3 and 5 are money out.
 */
public class MoneyApi {

    static final int LOG_WITHDRAWAL = 3;
    private static final int PAGE_SIZE = 20;

    /** One row of the balance log (BalanceDetailBean's list); amount is negative for money out. */
    static class LogRow {
        int type;
        String type_name;
        double amount;
        double amount_log;
        String change_time;
        String change_desc;
    }

    /** A balance withdrawal (TiXianRecordBean.DataBean); is_paid "0" processing, "1" paid, "2" refused. */
    static class TiXian {
        String id;
        String tixian_type;
        String order_no;
        String user_id;
        String change_type = String.valueOf(LOG_WITHDRAWAL);
        String process_type = "0";
        String add_time;
        String amount;
        String is_paid = "0";
        String paid_time = "";
        String tx_bank_card = "";
        String tx_bank_name = "";
        String tx_bank_real_name = "";
        String tx_ali_pay = "";
        String tx_ali_name = "";
        String admin_note = "";
        String account_balance;
    }

    /** A credit score gain (ScoreRecordBean.DataBean). */
    static class Score {
        String order_no;
        String huankuantime;
        String dikouaccount;
    }

    /** A card withdrawal (WithdrawRecord.DataBean); flag 1 = paid out and to repay. */
    static class Quxian {
        int id;
        String trade_no;
        String createtime;
        String acount;
        int flag;
        String status_name;
        String tixian_type;
        String real_name;
        String bank_card;
        String bank_name;
        String ali_pay = "";
        String ali_name = "";
        String user_note = "";
        String re_note = "";
        String paytime = "";
    }

    /** A card transfer the user made (TransferRecordBean.DataBean). */
    static class Transfer {
        String shoukuanyonghu;
        String shoukuan;
        String zhuanzhangjine;
        String createtime;
        transient int payee_id;
    }

    /** A recharge order, waiting for the payment notice. */
    static class Recharge {
        String order_no;
        int amount;
        String createtime;
        boolean paid;
    }

    static class Account {
        /** BankInfoBean.data, or null when the user has bound no account */
        Map<String, String> bank;
        List<LogRow> balance_log = new ArrayList<>();
        List<TiXian> tixian = new ArrayList<>();
        List<Score> scores = new ArrayList<>();
        List<Quxian> quxian = new ArrayList<>();
        List<Transfer> transfers = new ArrayList<>();
        List<Recharge> recharges = new ArrayList<>();
    }

    private final ShopState state;
    private final Map<Integer, Account> accounts;

    public MoneyApi(ShopState state) {
        this.state = state;
        String data = System.getProperty(ShopServer.DATA_PROPERTY, "stubs/data/shop.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(data).resolveSibling("money.json"), StandardCharsets.UTF_8)) {
            accounts = new Gson().fromJson(reader, new TypeToken<HashMap<Integer, Account>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void register(ShopServer server) {
        server.route("user/chongzhi", this::recharge);
        server.route("BalanceLog/getBalanceByType", this::balanceLog);
        server.route("BalanceLog/zhanghao", this::bankInfo);
        server.route("BalanceLog/tixian", this::withdraw);
        server.route("BalanceLog/tiXianList", this::withdrawals);
        server.route("Dikourecord/leijiaccountsocre", this::scores);
        server.route("card/transfer", this::transfer);
        server.route("card/list", this::transfers);
        server.route("Dikouorder/addQuxianComfir", this::cardWithdraw);
        server.route("Dikouorder/Selectquxian", this::cardWithdrawals);
        server.route("Dikouorder/QuqianDetail", this::cardWithdrawal);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private String orderNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%04d", state.nextId());
    }

    private Account account(ShopState.User user) {
        return accounts.computeIfAbsent(user.user_id, id -> new Account());
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /** Adds a row to the user's balance log after the balance has changed by amount. */
    private void log(ShopState.User user, int type, String typeName, double amount, String desc) {
        LogRow row = new LogRow();
        row.type = type;
        row.type_name = typeName;
        row.amount = round(amount);
        row.amount_log = round(user.balance);
        row.change_time = now();
        row.change_desc = desc;
        account(user).balance_log.add(row);
    }

    /** A recharge order (payment_id 9 = Alipay); data is the order string for the Alipay SDK. */
    private Object recharge(Request req) {
        ShopState.User user = req.user();
        int amount = req.intParam("acount", 0);
        if (amount <= 0) {
            throw new ApiError("充值金额不能为空");
        }
        if (req.intParam("payment_id", 9) != 9) {
            throw new ApiError("不支持的支付方式");
        }
        Recharge recharge = new Recharge();
        recharge.order_no = orderNo("CZ");
        recharge.amount = amount;
        recharge.createtime = now();
        account(user).recharges.add(recharge);
        String orderInfo = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8"
                + "&biz_content={\"out_trade_no\":\"" + recharge.order_no + "\",\"total_amount\":\"" + amount
                + ".00\",\"subject\":\"账户充值\"}";
        return ShopServer.ok(orderInfo);
    }

    /** type 0: money out, 1: money in, 2 (or none): all; newest first. */
    private Object balanceLog(Request req) {
        int type = req.intParam("type", 2);
        List<LogRow> list = new ArrayList<>();
        for (LogRow row : newestFirst(account(req.user()).balance_log)) {
            if (type == 2 || (type == 0) == (row.amount < 0)) {
                list.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return ShopServer.ok(data);
    }

    private Map<String, String> bank(ShopState.User user) {
        Map<String, String> bank = account(user).bank;
        if (bank == null) {
            throw new ApiError("您还未绑定提现账户");
        }
        return bank;
    }

    private Object bankInfo(Request req) {
        return ShopServer.ok(bank(req.user()));
    }

    /** Takes jine (whole yuan) from the balance to the bound bank card (type 1) or Alipay (type 2). */
    private Object withdraw(Request req) {
        ShopState.User user = req.user();
        int type = req.intParam("type", 0);
        int amount = req.intParam("jine", 0);
        if (type != 1 && type != 2) {
            throw new ApiError("请选择提现方式");
        }
        if (amount <= 0) {
            throw new ApiError("请输入提现金额");
        }
        if (amount < 10) {
            throw new ApiError("提取金额不能低于10元");
        }
        if (amount > user.balance) {
            throw new ApiError("提取金额不能大于可用余额");
        }
        Map<String, String> bank = bank(user);
        Account account = account(user);
        TiXian tixian = new TiXian();
        tixian.id = String.valueOf(state.nextId());
        tixian.order_no = orderNo("TX");
        tixian.user_id = String.valueOf(user.user_id);
        tixian.add_time = now();
        tixian.amount = AccountApi.money(amount);
        tixian.tx_bank_real_name = bank.get("real_name");
        String to;
        if (type == 2) {
            tixian.tixian_type = "支付宝";
            tixian.tx_ali_pay = bank.get("ali_pay");
            tixian.tx_ali_name = bank.get("ali_name");
            to = "支付宝(" + bank.get("ali_pay") + ")";
        } else {
            tixian.tixian_type = "银行卡";
            tixian.tx_bank_card = bank.get("bank_card_all");
            tixian.tx_bank_name = bank.get("bank_real_name");
            to = bank.get("bank_real_name") + "(尾号" + bank.get("bank_card") + ")";
        }
        user.balance = round(user.balance - amount);
        tixian.account_balance = AccountApi.money(user.balance);
        account.tixian.add(tixian);
        log(user, LOG_WITHDRAWAL, "提现", -amount, "提现到" + to);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_no", tixian.order_no);
        data.put("change_type", LOG_WITHDRAWAL);
        data.put("process_type", 0);
        data.put("account_balance", tixian.account_balance);
        data.put("add_time", (int) (System.currentTimeMillis() / 1000));
        data.put("amount", tixian.amount);
        data.put("user_id", tixian.user_id);
        data.put("tixian_type", tixian.tixian_type);
        data.put("tx_bank_name", tixian.tx_bank_name);
        data.put("tx_bank_real_name", tixian.tx_bank_real_name);
        data.put("tx_bank_card", tixian.tx_bank_card);
        return ShopServer.ok("已提交申请", data);
    }

    /** The balance withdrawals, newest first, PAGE_SIZE a page from page 1. */
    private Object withdrawals(Request req) {
        List<TiXian> all = newestFirst(account(req.user()).tixian);
        int from = Math.max(0, req.intParam("page", 1) - 1) * PAGE_SIZE;
        return ShopServer.ok(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
    }

    private Object scores(Request req) {
        return ShopServer.ok(newestFirst(account(req.user()).scores));
    }

    /** Moves money (whole yuan) of the card's credit limit to the user whose card number or phone is account. */
    private Object transfer(Request req) {
        ShopState.User user = req.user();
        String number = req.required("account", "请填写正确的E代商务卡号").replace(" ", "");
        int amount = req.intParam("money", 0);
        ShopState.User payee = state.userByAccount(number);
        if (payee == null) {
            throw new ApiError("该E代商务卡号不存在");
        }
        if (payee == user) {
            throw new ApiError("不能给自己转账");
        }
        if (amount < 10) {
            throw new ApiError("最小金额不小于￥10");
        }
        if (amount > 5000) {
            throw new ApiError("最大转账金额不超过￥5000");
        }
        if (amount > user.hascardaccount) {
            throw new ApiError("可转账额度不足");
        }
        Account account = account(user);
        for (Transfer t : account.transfers) {
            if (t.payee_id == payee.user_id) {
                throw new ApiError("一个账号只能给另外一个账号转账一次");
            }
        }
        user.hascardaccount = round(user.hascardaccount - amount);
        payee.hascardaccount = round(payee.hascardaccount + amount);
        Transfer transfer = new Transfer();
        transfer.shoukuanyonghu = payee.name == null ? "" : payee.name;
        transfer.shoukuan = number;
        transfer.zhuanzhangjine = AccountApi.money(amount);
        transfer.createtime = now();
        transfer.payee_id = payee.user_id;
        account.transfers.add(transfer);
        return ShopServer.ok("转账成功", null);
    }

    private Object transfers(Request req) {
        return ShopServer.ok(newestFirst(account(req.user()).transfers));
    }

    /**
     * Applies to draw the whole credit limit to the bank card sent (type 11); the limit is held
     * while the draw waits for review, and no second draw is taken meanwhile (no_huankuan 1).
     */
    private Object cardWithdraw(Request req) {
        ShopState.User user = req.user();
        if (user.no_huankuan == 1) {
            throw new ApiError("已有一条提取额度在处理中，请耐心等待！");
        }
        String bankNo = req.required("bankno", "银行卡信息不完整");
        String bankName = req.required("bankname", "银行卡信息不完整");
        String name = req.required("bankusername", "银行卡信息不完整");
        if (user.hascardaccount < 1) {
            throw new ApiError("暂时没有信用额度可提取");
        }
        Quxian quxian = new Quxian();
        quxian.id = (int) state.nextId();
        quxian.trade_no = orderNo("QX");
        quxian.createtime = now();
        quxian.acount = AccountApi.money(user.hascardaccount);
        quxian.flag = 0;
        quxian.status_name = "审核中";
        quxian.tixian_type = String.valueOf(req.intParam("type", 11));
        quxian.real_name = name;
        quxian.bank_card = bankNo;
        quxian.bank_name = bankName;
        quxian.user_note = req.param("user_note") == null ? "" : req.param("user_note");
        account(user).quxian.add(quxian);
        user.hascardaccount = 0;
        user.no_huankuan = 1;
        return ShopServer.ok("已提交申请", null);
    }

    private Object cardWithdrawals(Request req) {
        for (Quxian q : account(req.user()).quxian) {
            if (q.flag == 1 && state.repaidDraws.contains(q.trade_no)) {
                q.flag = 0;
                q.status_name = "已还款";
            }
        }
        return ShopServer.ok(newestFirst(account(req.user()).quxian));
    }

    /** WithdrawRecordDetailBean.data of the user's card withdrawal id. */
    private Object cardWithdrawal(Request req) {
        ShopState.User user = req.user();
        int id = req.intParam("id", 0);
        for (Quxian q : account(user).quxian) {
            if (q.id == id) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("id", String.valueOf(q.id));
                data.put("order_no", q.trade_no);
                data.put("tixian_type", q.tixian_type);
                data.put("flag", String.valueOf(q.flag));
                data.put("real_name", q.real_name);
                data.put("bank_card", q.bank_card);
                data.put("bank_name", q.bank_name);
                data.put("ali_pay", q.ali_pay);
                data.put("ali_name", q.ali_name);
                data.put("acount", q.acount);
                data.put("status_name", q.status_name);
                data.put("re_note", q.re_note);
                data.put("createtime", q.createtime);
                data.put("paytime", q.paytime);
                data.put("user_id", String.valueOf(user.user_id));
                return ShopServer.ok(data);
            }
        }
        throw new ApiError("记录不存在");
    }
}
