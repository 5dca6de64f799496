/*
 * Lets the user edit a text received under the "content" extra and hands the trimmed text back to
 * the caller as the activity result. onCreate reads the extra, binds the views, fills the EditText
 * and then wires the back image. Both the on-screen back image and the hardware back key return
 * the text with RESULT_OK before finishing, so leaving the screen always reports the edited text.
 */
package cn.com.zennerio.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.zennerio.utils.BackGrouds;

public class Edit_Review extends BaseActivity {

	private String content;
	private ViewGroup navigation;
	private ImageView bakc;
	private EditText editText;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_review);
		content = getIntent().getStringExtra("content");
		findView();
		editText.setText(content);
		// The cursor goes after the last character, so typing continues the existing text rather
		// than starting at its beginning.
		editText.setSelection(content.length());
		setListener();

	}

	private void findView() {
		navigation = (ViewGroup) findViewById(R.id.navigation);
		editText = (EditText) findViewById(R.id.et);
		bakc = (ImageView) findViewById(R.id.back);
		navigation.setBackgroundResource(BackGrouds.getInstance(getApplicationContext()).getTopBackgroud());
	}

	private void setListener() {
		MyListener listener = new MyListener();
		bakc.setOnClickListener(listener);
	}

	class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				Intent intent = new Intent();
				// The text is trimmed and returned under the same "content" key it arrived with,
				// so the caller reads its input and output by one name.
				intent.putExtra("content", editText.getText().toString().trim());
				Edit_Review.this.setResult(RESULT_OK, intent);
				Edit_Review.this.finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The hardware back key sets the same result as the back image, so the caller gets the edited
	 * text whichever way the user leaves.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("content", editText.getText().toString().trim());
			this.setResult(RESULT_OK, intent);
			Edit_Review.this.finish();

		}
		return super.onKeyDown(keyCode, event);
	}

}
