// Stand-in for chatkit (com.github.stfalcon:chatkit), written for this app because the library is not
// served by the registries; it keeps only the members the app calls.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.stfalcon.chatkit.R;

/**
 * The input bar under a conversation: an attachment button, the text field and a send button
 * (layout chatkit_view_message_input). Send hands the text to the InputListener and clears the
 * field when the listener returns true. The send button is enabled while there is text; the app may
 * enable it by hand (e.g. for a picture with no text).
 */
public class MessageInput extends LinearLayout {

  private EditText inputEditText;
  private ImageButton button;
  private ImageButton attachmentButton;
  private InputListener inputListener;
  private AttachmentsListener attachmentsListener;

  public MessageInput(Context context) {
    super(context);
    init(context);
  }

  public MessageInput(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public MessageInput(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    inflate(context, R.layout.chatkit_view_message_input, this);
    inputEditText = findViewById(R.id.chatkit_input_edit_text);
    button = findViewById(R.id.chatkit_send_button);
    attachmentButton = findViewById(R.id.chatkit_attachment_button);

    button.setEnabled(false);
    button.setOnClickListener(v -> {
      if (inputListener != null && inputListener.onSubmit(inputEditText.getText())) {
        inputEditText.setText("");
      }
    });
    attachmentButton.setOnClickListener(v -> {
      if (attachmentsListener != null) {
        attachmentsListener.onAddAttachments();
      }
    });
    inputEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        button.setEnabled(s.toString().trim().length() > 0);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  public EditText getInputEditText() {
    return inputEditText;
  }

  /** The send button. */
  public ImageButton getButton() {
    return button;
  }

  public void setInputListener(InputListener inputListener) {
    this.inputListener = inputListener;
  }

  public void setAttachmentsListener(AttachmentsListener attachmentsListener) {
    this.attachmentsListener = attachmentsListener;
  }

  public interface InputListener {

    /** Called by the send button; returning true clears the text field. */
    boolean onSubmit(CharSequence input);
  }

  public interface AttachmentsListener {

    void onAddAttachments();
  }
}
