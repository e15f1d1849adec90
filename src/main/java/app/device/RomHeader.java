package app.device;

import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header module collecting ROM / firmware information (MIUI, EMUI, ColorOS, ...).
 */
public class RomHeader extends HeaderItem {

    public RomHeader() {
        super(true, false);
    }

    @Override
    public String getName() {
        return "Rom";
    }

    @Override
    public boolean addRomInfo(JSONObject header) throws JSONException {
        StringBuilder sb = new StringBuilder(16);
        if (RomDetector.isMiui()) {
            sb.append("MIUI-");
        } else if (RomDetector.isFlyme()) {
            sb.append("FLYME-");
        } else {
            final String emuiVersion = RomDetector.getProp("ro.build.version.emui");
            // Both branches read the same property, so emuiName always equals emuiVersion.
            String emuiName = TextUtils.isEmpty(emuiVersion) ? RomDetector.getProp("ro.build.version.emui") : emuiVersion;
            boolean isEmui;
            if (!TextUtils.isEmpty(emuiName)
                    && (emuiName.toLowerCase().contains("emotionui") || emuiName.toLowerCase().contains("magicui"))) {
                isEmui = true;
            } else {
                // huawei brand or manufacturer also counts as emui
                String brand = Build.BRAND;
                boolean isHuawei;
                if (!TextUtils.isEmpty(brand) && brand.toLowerCase().startsWith("huawei")) {
                    isHuawei = true;
                } else {
                    String manufacturer = Build.MANUFACTURER;
                    isHuawei = !TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().startsWith("huawei");
                }
                isEmui = isHuawei || RomDetector.isHuaweiBuild();
            }
            if (isEmui) {
                sb.append("EMUI-");
            }

            // The raw property value is appended whether or not it named EMUI. For example,
            // "EMUI-" plus value "EmotionUI_9.1" plus incremental "123" gives
            // "EMUI-EmotionUI_9.1-123".
            if (!TextUtils.isEmpty(emuiVersion)) {
                sb.append(emuiVersion).append("-");
            }
        }
        sb.append(Build.VERSION.INCREMENTAL);

        header.put("rom", sb.toString());

        // "rom_version" is left out of the header when no ROM name could be derived.
        final String romInfo = getRomInfo();
        if (!TextUtils.isEmpty(romInfo)) {
            header.put("rom_version", romInfo);
        }

        return true;
    }

    /**
     * Returns a vendor-specific ROM name, or "" if none is found. The checks run in order: MIUI,
     * Flyme, ColorOS, EMUI, Funtouch, Amigo, 360/Qiku, EUI, and finally Build.DISPLAY. The first
     * match wins.
     */
    private String getRomInfo() {
        String romName = "";
        if (RomDetector.isMiui()) {
            if (RomDetector.isMiui()) {
                String miuiVersionName = RomDetector.getProp("ro.miui.ui.version.name");
                romName = new StringBuilder("miui_").append(miuiVersionName).append("_").append(Build.VERSION.INCREMENTAL).toString();
            }
        } else if (RomDetector.isFlyme()) {
            romName = Build.DISPLAY;
            // Build.DISPLAY counts as the Flyme name only if it mentions "flyme". Otherwise the
            // result stays empty.
            if (romName == null || !romName.toLowerCase().contains("flyme")) {
                romName = "";
            }
        } else if (RomDetector.isColorOs()) {
            if (RomDetector.isColorOs()) {
                String opporom = RomDetector.getProp("ro.build.version.opporom");
                romName = new StringBuilder("coloros_").append(opporom).append("_").append(Build.DISPLAY).toString();
            }
        } else {
            String emuiVersion = RomDetector.getProp("ro.build.version.emui");
            if (emuiVersion != null && (emuiVersion.toLowerCase().contains("emotionui") || emuiVersion.toLowerCase().contains("magicui"))) {
                romName = emuiVersion + "_" + Build.DISPLAY;
            }

            if (TextUtils.isEmpty(romName)) {
                String vivoVersion = RomDetector.getProp("ro.vivo.os.build.display.id");
                if (!TextUtils.isEmpty(vivoVersion) && vivoVersion.toLowerCase().contains("funtouch")) {
                    romName = RomDetector.getProp("ro.vivo.os.build.display.id") + "_" + RomDetector.getProp("ro.vivo.product.version");
                } else {
                    String gionneeVersion = Build.DISPLAY;
                    if (!TextUtils.isEmpty(gionneeVersion) && gionneeVersion.toLowerCase().contains("amigo")) {
                        romName = gionneeVersion + "_" + RomDetector.getProp("ro.gn.sv.version");
                    } else {
                        // Manufacturer and brand are joined so that one contains() test covers
                        // both fields. For example, "360" + "QIKU" becomes "360qiku".
                        String brand = Build.MANUFACTURER + Build.BRAND;
                        boolean isQiku = false;
                        if (!TextUtils.isEmpty(brand)) {
                            brand = brand.toLowerCase();
                            if (brand.contains("360") || brand.contains("qiku")) {
                                isQiku = true;
                            }
                        }
                        if (isQiku) {
                            romName = RomDetector.getProp("ro.build.uiversion") + "_" + gionneeVersion;
                        } else {
                            if (!TextUtils.isEmpty(RomDetector.getProp("ro.letv.release.version"))) {
                                romName = new StringBuilder("eui_").append(RomDetector.getProp("ro.letv.release.version")).append("_").append(gionneeVersion).toString();
                            }

                            // As the last resort, Build.DISPLAY is used as the name. This can
                            // still be null or empty.
                            if (TextUtils.isEmpty(romName)) {
                                romName = gionneeVersion;
                            }
                        }
                    }
                }
            }
        }

        return romName;
    }
}
