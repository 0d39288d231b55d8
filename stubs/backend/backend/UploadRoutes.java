/*
 * Stand-in for the app's backend server: file upload. The multipart part (named "file" by the app)
 * is kept in memory and served back by GET at the returned path, so an uploaded photo can be shown.
 *   utils/uploadSimpleFile  multipart file -> {"path": absolute URL} (UploadPicModel)
 */
package backend;

import com.google.gson.JsonObject;

final class UploadRoutes implements Routes {

    @Override
    public void register(CanteenBackend backend) {
        backend.route("utils/uploadSimpleFile", this::uploadSimpleFile);
    }

    private Reply uploadSimpleFile(Call c) {
        c.currentUser();
        FilePart part = c.file("file");
        if (part == null || part.size() == 0) {
            throw new ApiError(Reply.BAD_PARAM, c.text("请选择要上传的文件", "No file was uploaded"));
        }
        String path = c.backend().saveFile(part);
        JsonObject data = new JsonObject();
        data.addProperty("path", c.url(path));
        return Reply.ok(data, c.text("上传成功", "Uploaded"));
    }
}
