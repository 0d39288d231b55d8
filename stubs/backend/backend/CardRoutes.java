/*
 * Stand-in for the app's backend server: the user's cards, the pay code, card loss and
 * replacement, the payment password and face payment (all calls need the login token; a wallet or
 * card of someone else is refused with Reply.NOT_FOUND). Data: the "cards" table of
 * seed-card.json (one row per wallet: cardNo, status, cardStatus, password, faceOpen, facePhoto),
 * the shared wallets and the "accounts" of seed-recharge.json (see MoneyViews).
 *   sysVUser/v2/app/getMyCard/card  language -> {myBalance (the user's own account), bindDtos: the
 *                                   cards of the user's identities (CardModel)}
 *   sysVUser/v2/app/getMyCard/all   the same, and last the balance-payment card (roleType 6)
 *   protector/getCardInfo           type (1 student, 2 teacher: the card's id; 3 vendor: its
 *                                   tripartiteStaffId), id, schoolId -> QRCodeModel: walletId,
 *                                   status, cardStatus and cardNoSign (the pay code: card number,
 *                                   time and a signature; new on every call)
 *   sysVUser/getCardInfo            id (of the balance account) -> QRCodeModel of balance payment
 *   walletManage/walletAccount/lostOrFound  walletId, status (2 report lost, 1 found)
 *   replaceCard/apply               walletId, terminal: a new card for a lost one (cardStatus 2;
 *                                   the school office makes it ready, cardStatus 3)
 *   replaceCard/takenCard           walletId: the new card was collected (status 1, cardStatus 1)
 *   walletManage/walletAccount/resetPasswords  id (walletId), password: six digits
 *   pos/info/face                   walletId -> FaceInfoModel {open 1 on / 2 off, faceInfo 1 photo on record}
 *   pos/open/face                   walletId, status (1 on, 2 off); on needs a photo
 *   pos/update/face                 multipart: uploadFile (the face photo), walletId
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

final class CardRoutes implements Routes {

    /** Signs the pay codes (a stand-in secret; the POS checks codes with it). */
    private static final String CODE_SECRET = "canteen-stand-in";

    @Override
    public void register(CanteenBackend backend) {
        backend.seed("/seed-card.json");
        backend.route("sysVUser/v2/app/getMyCard/card", c -> myCards(c, false));
        backend.route("sysVUser/v2/app/getMyCard/all", c -> myCards(c, true));
        backend.route("protector/getCardInfo", this::getCardInfo);
        backend.route("sysVUser/getCardInfo", this::getVCardInfo);
        backend.route("walletManage/walletAccount/lostOrFound", this::lostOrFound);
        backend.route("replaceCard/apply", this::apply);
        backend.route("replaceCard/takenCard", this::takenCard);
        backend.route("walletManage/walletAccount/resetPasswords", this::resetPasswords);
        backend.route("pos/info/face", this::faceInfo);
        backend.route("pos/open/face", this::openFace);
        backend.route("pos/update/face", this::updateFace);
    }

    private Reply myCards(Call c, boolean withBalanceCard) {
        JsonObject user = c.currentUser();
        Store s = c.store();
        JsonObject account = MoneyViews.accountOf(s, user);
        List<JsonObject> cards = new ArrayList<>();
        for (MoneyViews.Holder h : MoneyViews.holders(s, user)) {
            cards.add(MoneyViews.cardModel(c, h));
        }
        if (withBalanceCard) {
            cards.add(MoneyViews.balanceCardModel(c, user, account));
        }
        JsonObject data = new JsonObject();
        data.addProperty("myBalance", Views.money(Store.dbl(account, "balance")));
        data.add("bindDtos", MoneyViews.array(cards));
        return Reply.ok(data);
    }

    private Reply getCardInfo(Call c) {
        int type = c.intField("type", 0);
        MoneyViews.Holder h = MoneyViews.holderById(c, type, c.requiredLong("id"));
        JsonObject card = MoneyViews.cardOf(c.store(), h.walletId());
        if (card == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("该账户没有卡", "This account has no card"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("walletId", h.walletId());
        data.addProperty("status", String.valueOf(Store.num(card, "status")));
        data.addProperty("cardStatus", String.valueOf(Store.num(card, "cardStatus")));
        data.addProperty("cardNoSign", sign(Store.str(card, "cardNo", "")));
        return Reply.ok(data);
    }

    private Reply getVCardInfo(Call c) {
        JsonObject account = MoneyViews.accountOf(c.store(), c.currentUser());
        if (Store.num(account, "id") != c.requiredLong("id")) {
            throw new ApiError(Reply.NOT_FOUND, c.text("未找到该账户", "No such account for this user"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("walletId", 0);
        data.addProperty("status", "1");
        data.addProperty("cardStatus", "1");
        data.addProperty("cardNoSign", sign(Store.str(account, "accountNo", "")));
        return Reply.ok(data);
    }

    /** "cardNo.seconds.signature": what the canteen's POS reads from the pay code. */
    static String sign(String cardNo) {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest((cardNo + "." + time + "." + CODE_SECRET).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(String.format("%02x", digest[i] & 0xff));
            }
            return cardNo + "." + time + "." + sb;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The card of a wallet of the user (walletId field), refused when there is none. */
    private static JsonObject ownCard(Call c, String field) {
        MoneyViews.Holder h = MoneyViews.holderOfWallet(c, c.requiredLong(field));
        JsonObject card = MoneyViews.cardOf(c.store(), h.walletId());
        if (card == null) {
            throw new ApiError(Reply.NOT_FOUND, c.text("该账户没有卡", "This account has no card"));
        }
        return card;
    }

    private static ApiError wrongState(Call c, String cn, String en) {
        return new ApiError(MoneyViews.WRONG_STATE, c.text(cn, en));
    }

    private Reply lostOrFound(Call c) {
        JsonObject card = ownCard(c, "walletId");
        String status = c.required("status");
        if ("2".equals(status)) {
            if (Store.num(card, "status") == 2) {
                throw wrongState(c, "该卡已挂失", "This card is already reported lost");
            }
            card.addProperty("status", 2);
            card.addProperty("cardStatus", 1);
            return Reply.ok(null, c.text("挂失成功", "The card is reported lost"));
        }
        if ("1".equals(status)) {
            if (Store.num(card, "status") != 2) {
                throw wrongState(c, "该卡未挂失", "This card is not reported lost");
            }
            if (Store.num(card, "cardStatus") != 1) {
                throw wrongState(c, "已申请补卡，不能解除挂失", "A new card is on its way; the loss report stays");
            }
            card.addProperty("status", 1);
            return Reply.ok(null, c.text("已解除挂失", "The loss report is cancelled"));
        }
        throw new ApiError(Reply.BAD_PARAM, c.text("状态错误", "Unknown status: " + status));
    }

    private Reply apply(Call c) {
        JsonObject card = ownCard(c, "walletId");
        if (Store.num(card, "status") != 2 || Store.num(card, "cardStatus") != 1) {
            throw wrongState(c, "请先挂失原卡", "Report the card lost before applying for a new one");
        }
        card.addProperty("cardStatus", 2);
        card.addProperty("applyTime", MoneyViews.now());
        card.addProperty("terminal", c.field("terminal", ""));
        return Reply.ok(null, c.text("补卡申请已提交", "Your application for a new card is submitted"));
    }

    private Reply takenCard(Call c) {
        JsonObject card = ownCard(c, "walletId");
        if (Store.num(card, "cardStatus") != 3) {
            throw wrongState(c, "新卡尚未制好", "The new card is not ready yet");
        }
        card.addProperty("status", 1);
        card.addProperty("cardStatus", 1);
        return Reply.ok(null, c.text("领卡成功", "The new card is collected"));
    }

    private Reply resetPasswords(Call c) {
        JsonObject card = ownCard(c, "id");
        String password = c.field("password", "");
        if (!password.matches("\\d{6}")) {
            throw new ApiError(Reply.BAD_PARAM, c.text("支付密码须为6位数字", "The payment password must be 6 digits"));
        }
        card.addProperty("password", password);
        return Reply.ok(null, c.text("密码已重置", "The payment password is reset"));
    }

    private Reply faceInfo(Call c) {
        JsonObject card = ownCard(c, "walletId");
        JsonObject data = new JsonObject();
        data.addProperty("open", Store.num(card, "faceOpen") == 1 ? 1 : 2);
        data.addProperty("faceInfo", Store.str(card, "facePhoto") != null ? 1 : 0);
        return Reply.ok(data);
    }

    private Reply openFace(Call c) {
        JsonObject card = ownCard(c, "walletId");
        int status = c.intField("status", 0);
        if (status != 1 && status != 2) {
            throw new ApiError(Reply.BAD_PARAM, c.text("状态错误", "Unknown status: " + status));
        }
        if (status == 1 && Store.str(card, "facePhoto") == null) {
            throw wrongState(c, "请先上传人脸照片", "Please upload a face photo first");
        }
        card.addProperty("faceOpen", status);
        return Reply.ok(null);
    }

    private Reply updateFace(Call c) {
        JsonObject card = ownCard(c, "walletId");
        FilePart photo = c.file("uploadFile");
        if (photo == null || photo.size() == 0) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择人脸照片", "Please choose a face photo"));
        }
        card.addProperty("facePhoto", c.backend().saveFile(photo));
        return Reply.ok(null, c.text("上传成功", "The face photo is uploaded"));
    }
}
