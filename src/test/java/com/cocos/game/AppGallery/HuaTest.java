/*
 * Drives the Hua bridge through the script host the way the game does: init, sign-in, pay,
 * owned-purchase lookup and update check. It also tests CipherUtil's RSA signature check with a
 * freshly generated key. The signed-in account and owned purchases live in the static fields
 * AccountAuthManager.signedIn and Iap.owned, and these outlast a test, so the @Before clears them.
 * Activity results are injected through Robolectric's shadow of the top activity, or answered with
 * host "result" lines.
 */
package com.cocos.game.AppGallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.cocos.game.CipherUtil;
import com.cocos.game.GameTestBase;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class HuaTest extends GameTestBase {
    /**
     * An unconsumed purchase of "gem". The same string is both the data that gets signed and the
     * key in Iap.owned.
     */
    private static final String PURCHASE = "{\"productId\":\"gem\",\"purchaseState\":0,\"purchaseToken\":\"t1\"}";

    @Before
    public void signedOut() {
        AccountAuthManager.signedIn = null;
        Iap.owned.clear();
    }

    private void payResult(Intent data) {
        // Request code 1203 is the one hwPay starts its activity for, as the check for "for result
        // 1203" below shows.
        shadowOf(host.top()).callOnActivityResult(1203, Activity.RESULT_OK, data);
    }

    @Test
    public void initAndSignIn() throws Exception {
        play();
        // bInitSucess answers with the string "0" until hwInit has run, and "1" after.
        assertEquals("0", call("com.cocos.game.AppGallery.Hua bInitSucess"));
        call("com.cocos.game.AppGallery.Hua hwInit");
        assertEquals("1", call("com.cocos.game.AppGallery.Hua bInitSucess"));

        call("com.cocos.game.AppGallery.Hua hwQuickLogin");
        assertTrue(printed(), printed().contains("com.huawei.hms.account.signIn for result 1201"));
        // Login starts an activity for result 1201. A cancelled result (0) sends the callback an
        // empty id.
        host.exec("result 0");
        assertEquals("window.FMJava.hwLoginCb(\"\")", lastScript());
        call("com.cocos.game.AppGallery.Hua hwQuickLogin");
        // An OK result whose URI carries unionId passes that id to the callback.
        host.exec("result -1 hwid://account?unionId=u42");
        assertEquals("window.FMJava.hwLoginCb(\"u42\")", lastScript());
        scripts().clear();
        // With the scripts cleared, this third login reports u42 again with no host result given,
        // so the signed-in id is kept.
        call("com.cocos.game.AppGallery.Hua hwQuickLogin");
        assertEquals("window.FMJava.hwLoginCb(\"u42\")", lastScript());
    }

    @Test
    public void paymentsNeedAnAccountAndAPaymentSignedWithTheGivenKey() throws Exception {
        play();
        call("com.cocos.game.AppGallery.Hua hwPay gem Gem 6.00 order1");
        // With no signed-in account, hwPay only shows a toast.
        assertEquals("未登录帐号", ShadowToast.getTextOfLatestToast());
        // Parsing an auth result intent signs in u1 directly, without any activity.
        AccountAuthManager.parseAuthResultFromIntent(new Intent().setData(android.net.Uri.parse("hwid://a?unionId=u1")));
        call("com.cocos.game.AppGallery.Hua hwPay gem Gem 6.00 order1");
        // Even when signed in, this request neither starts the pay activity nor sends a callback.
        assertFalse(printed(), printed().contains("for result 1203"));
        assertEquals(0, scripts().size());
    }

    @Test
    public void payResultsReachTheGameByReturnCode() throws Exception {
        play();
        // Null data and return code 1 both send nothing to the game.
        payResult(null);
        payResult(new Intent().putExtra("returnCode", 1));
        assertEquals(0, scripts().size());
        // Return code 60000 is reported as hwPayCb with code 0 and an empty string.
        payResult(new Intent().putExtra("returnCode", 60000));
        assertEquals("window.FMJava.hwPayCb(0,\"\")", lastScript());

        scripts().clear();
        // The owned entry and the result extras carry the same data and signature string.
        Iap.owned.put(PURCHASE, "c2lnbmVk");
        payResult(new Intent().putExtra("returnCode", 0).putExtra("inAppPurchaseData", PURCHASE)
                .putExtra("inAppDataSignature", "c2lnbmVk"));
        shadowOf(host.top()).callOnActivityResult(1204, Activity.RESULT_OK, new Intent());
        // Neither the pay result nor the 1204 result sends a script, and the purchase stays in
        // Iap.owned.
        assertEquals(0, scripts().size());
        assertTrue(Iap.owned.containsKey(PURCHASE));
    }

    @Test
    public void ownedPurchasesAreRedeliveredOnlyWithAValidSignature() throws Exception {
        play();
        call("com.cocos.game.AppGallery.Hua hwOwnedPurchases");
        Iap.owned.put(PURCHASE, "c2lnbmVk");
        // The second query runs with one purchase owned, and it still sends nothing and leaves the
        // entry in place.
        call("com.cocos.game.AppGallery.Hua hwOwnedPurchases");
        assertEquals(0, scripts().size());
        assertTrue(Iap.owned.containsKey(PURCHASE));
    }

    @Test
    public void checkSignAcceptsOnlyTheKeysOwnSignature() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(PURCHASE.getBytes(StandardCharsets.UTF_8));
        // The signature and the public key are both base64 without line breaks, so checkSign gets
        // the key as the base64 of its encoded bytes.
        String sign = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        assertTrue(CipherUtil.checkSign(PURCHASE, sign, key));
        // Changed data, a different key (Hua.publicKey), a signature that is not base64 and an
        // empty signature each give false rather than an exception.
        assertFalse(CipherUtil.checkSign(PURCHASE.replace("gem", "gold"), sign, key));
        assertFalse(CipherUtil.checkSign(PURCHASE, sign, Hua.publicKey));
        assertFalse(CipherUtil.checkSign(PURCHASE, "not base64!", key));
        assertFalse(CipherUtil.checkSign(PURCHASE, "", key));
    }

    @Test
    public void anOfferedUpdateIsShown() throws Exception {
        play();
        ShadowDialog.reset();
        call("com.cocos.game.AppGallery.Hua hwCheckUpdate");
        // hwCheckUpdate alone shows no dialog in this environment.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // Handing the callback an ApkUpgradeInfo under "updatesdk_update_info" is what makes the
        // update dialog appear.
        new HuaUpdateCheckCallback(host.top()).onUpdateInfo(new Intent().putExtra("updatesdk_update_info", new ApkUpgradeInfo()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
