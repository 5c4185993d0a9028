package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for a photo-picker library that is not served: the platform's picker chooses images,
 * and their URIs come back as strings under "SELECTED_PHOTOS" with RESULT_OK.
 */
public class PhotoPicker extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = new ArrayList<>();
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                photos.add(clip.getItemAt(i).getUri().toString());
            }
            // A single pick may come only in getData with no ClipData; a cancelled pick sets no
            // result.
            if (clip == null && data.getData() != null) {
                photos.add(data.getData().toString());
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        }
        finish();
    }
}
