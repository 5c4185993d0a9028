package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Stand-in for the crop screen of a crop library that is not served: the platform's picker
 * chooses an image, and this screen returns it uncropped as the result of request 203 with
 * RESULT_OK, or with 204 and the error.
 */
public class CropHelper extends Activity {
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CropHelper.class), 203);
    }

    public static CropImageView.CropResult getResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new CropImageView.CropResult(data.getParcelableExtra("uri"), (Exception) data.getSerializableExtra("error"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Returns the picked image unchanged, while the library's crop screen lets the user
            // crop and returns the cropped image's URI.
            setResult(RESULT_OK, new Intent().putExtra("uri", data.getData()));
        } else if (resultCode == RESULT_OK) {
            setResult(204, new Intent().putExtra("error", new Exception("no image picked")));
        }
        finish();
    }
}
