/*
 * Stand-in for the app's backend server: the H5 pages the app opens in its web screens (base URL
 * R.string.h5_base_url = <server>/h5/). Static HTML kept as class-path resources under /h5/ (in
 * stubs/backend-data/h5), served by GET at h5/<name>. The pages read their query string
 * (language=cn|en and the screen's parameters) and close their screen through the JS bridge
 * handler Win_Back.
 *   h5/registerProtocol.html  registration agreement (Splash privacy dialog, SMS code screen)
 *   h5/privacyProtocol.html   privacy policy (same callers)
 *   h5/face.html              face payment rules (FaceBrushSettingActivity)
 *   h5/qrInstructions.html    payment code instructions (QRInstructionsActivity)
 *   h5/questionnaire.html     ?id&phone&countryCode: a questionnaire (QuestionNaireWebActivity)
 *   h5/menuShare.html         ?id&nextRole: a menu waiting for approval (DineKonwShareWebActivity)
 *   h5/menuPreview.html       ?mid&Token&language: a supplier's menu (DineKonwWebActivity)
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class PageRoutes implements Routes {

    private static final String[] PAGES = {
            "registerProtocol.html",
            "privacyProtocol.html",
            "face.html",
            "qrInstructions.html",
            "questionnaire.html",
            "menuShare.html",
            "menuPreview.html",
    };

    @Override
    public void register(CanteenBackend backend) {
        for (String name : PAGES) {
            backend.page("h5/" + name, "text/html;charset=UTF-8", read("/h5/" + name));
        }
    }

    private static byte[] read(String resource) {
        InputStream in = PageRoutes.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("page not on the class path: " + resource);
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }
}
