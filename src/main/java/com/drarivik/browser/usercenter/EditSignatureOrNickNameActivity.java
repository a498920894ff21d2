/*
 * Edits either a nickname (flag 1001, at most 16 characters) or a signature (flag 1002, at most
 * 20) and shows how many characters are left. The flag and the starting text arrive as extras from
 * launch. The activity watches its own input, refreshing the counter and the save button in
 * onTextChanged and cutting extra text in afterTextChanged. Save returns the text with result 1004
 * for a nickname or 1005 for a signature.
 */
package com.drarivik.browser.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.StatusBarTinter;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.screen.TintModeActivity;

/**
 * 编辑昵称或个性签名
 *
 */
public class EditSignatureOrNickNameActivity extends TintModeActivity implements TextWatcher, View.OnClickListener{

	private TextView titleView;
	private TextView wordCountView;

	private TextView backButton;
	
	private TextView saveButton;
	private ImageView clearButton;
	
	private Typeface iconTypeface;
	
	private final String backIconText = "\ue927";
	
    private String content;
    
	EditText contentInput;

	/**
	 * Read once in onCreate with a default of 0. Any value other than 1001 or 1002 leaves the
	 * title and counter untouched and makes save finish with no result set.
	 */
	private int flag;

    public static void launch(Activity activity, int flag, String content) {
        Intent intent = new Intent(activity, EditSignatureOrNickNameActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("content", content);;
        // Request code 1000 serves both modes; the caller tells them apart by the result code.
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        initViews();
        
        ViewGroup viewGroup = (ViewGroup)getWindow().getDecorView();
        if (BrowserSettings.getInstance().isNightMode()) {
            StatusBarTinter.applyNightMode(viewGroup, this);
        }
        
        flag = getIntent().getIntExtra("flag", 0);
        content = getIntent().getStringExtra("content");
        int total = content.length();
        if (flag > 0) {
        	if (flag == 1001) {
        		titleView.setText(getResources().getString(R.string.change_nick_title));
        		// The remaining count is the limit minus the current length, e.g. a 5-character
        		// nickname shows 16 - 5 = 11.
        		wordCountView.setText(getResources().getString(R.string.edit_nickname_count, String.valueOf(16 - total)));
        	} else if (flag == 1002) {
                titleView.setText(getResources().getString(R.string.change_signature_title));
                wordCountView.setText(getResources().getString(R.string.edit_nickname_count, String.valueOf(20 - total)));
        	}
        }

        // setText runs this activity's own TextWatcher, so the counter and the save button state
        // are recomputed from the loaded text here.
        contentInput.setText(content);
		contentInput.setSelection(content.length());

        contentInput.postDelayed(new Runnable() {
			@Override
			public void run() {
				showSoftKeyboard(contentInput);
			}
		}, 100);
    }
    
    final void showSoftKeyboard(View contentInput) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentInput, 0);
    }

	private void initViews() {
	    iconTypeface = FileUtils3.getIconTypeface();
	    
		backButton = (TextView) findViewById(R.id.edit_back);
		backButton.setTypeface(iconTypeface);
		backButton.setText(backIconText);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.title_text);
		
		saveButton = (TextView) findViewById(R.id.edit_save);
		saveButton.setOnClickListener(this);
		
		clearButton = (ImageView) findViewById(R.id.edit_clear);
		clearButton.setOnClickListener(this);
		
		contentInput = (EditText) findViewById(R.id.edit_content);
		contentInput.addTextChangedListener(this);
		
		wordCountView = (TextView) findViewById(R.id.edit_word_count);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_back:
			finish();
			break;
		case R.id.edit_save:
            Intent data = new Intent();
            data.putExtra("editContent", contentInput.getText().toString());
           
            // The text is returned as typed, already capped at the mode's limit by
            // afterTextChanged.
            if (flag == 1001) {
            	setResult(1004, data);
            } else if(flag == 1002){
            	setResult(1005, data);
            }
            
            finish();
			break;
		case R.id.edit_clear:
			// Clearing goes through the TextWatcher, which resets the counter to the full limit
			// and disables save.
			contentInput.setText("");
			break;

		default:
			break;
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (flag == 1001) {
			wordCountView.setText(getResources().getString(R.string.edit_nickname_count, String.valueOf(16 - s.length())));
		} else if (flag == 1002) {
			wordCountView.setText(getResources().getString(R.string.edit_nickname_count, String.valueOf(20 - s.length())));
		}
		
		// Save is clickable only for non-empty text, so an emptied field cannot be returned
		// through the save button.
		if (s.length() > 0) {
			saveButton.setClickable(true);
			saveButton.setTextColor(0xFFFF972F);
		} else {
			saveButton.setClickable(false);
			saveButton.setTextColor(0x7FFF972F);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (flag == 1001) {
			if (s.length() > 16) {
				// Deleting inside afterTextChanged fires the watcher again with the shortened
				// text. For example, pasting 18 characters into a nickname first shows -2
				// remaining, then the cut to 16 reruns onTextChanged and shows 0.
				s.delete(16, s.length());
			}
		} else if (flag == 1002) {
			if (s.length() > 20) {
				s.delete(20, s.length());
			}
		}
	}
}
