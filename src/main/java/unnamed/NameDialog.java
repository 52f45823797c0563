/*
 * Asks the user for a file name inside a given directory and reports the full path once the name
 * is free. The caller sets options through chained setters, then calls show. show proposes a
 * non-clashing starting name and revalidates on every edit. The dialog stays open until
 * isNameAvailable passes, and that method reports problems as an error on the input layout.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.download.instdownloader.R;

import java.io.File;

public class NameDialog {

    private Context context;
    private File directory;
    private String suggestedName;
    private String extension;

    /**
     * Optional; when null a valid name still closes the dialog, but no path is delivered.
     */
    private NameConfirmListener nameListener;

    /**
     * extension is appended verbatim: name "a" with ".txt" gives "a.txt".
     */
    public NameDialog(Context context, File directory, String extension) {
        this.context = context;
        this.directory = directory;
        this.extension = extension;
    }

    /**
     * A null or empty suggestion makes show fall back to the current time in milliseconds.
     */
    public NameDialog setSuggestedName(String suggestedName) {
        this.suggestedName = suggestedName;
        return this;
    }

    public interface NameConfirmListener {
        public void onNameConfirmed(String path);
    }

    public NameDialog setNameListener(NameConfirmListener nameListener) {
        this.nameListener = nameListener;
        return this;
    }

    public void show() {
        // The positive button gets a null listener here and its real one after show, since a
        // builder listener would dismiss on every click; views are looked up only once show has
        // inflated the layout.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.name_file_dialog)
                .setView(R.layout.name_file_layout)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .show();
        final android.support.design.widget.TextInputLayout layout = dialog.findViewById(R.id.layout_filename);
        final EditText nameTV = dialog.findViewById(R.id.file_name);
        ImageView clearText = dialog.findViewById(R.id.clear_text);

        String temp;
        if (TextUtils.isEmpty(suggestedName)) {
            temp = "" + System.currentTimeMillis();
        } else {
            temp = suggestedName;
        }
        int n = 1;

        // Append a counter until the name does not clash with an existing file
        String initialName = temp;
        // Each failed check also sets the layout error, and the final passing check clears it.
        // Example: suggestion "photo", extension ".jpg", files "photo.jpg" and "photo 1.jpg"
        // exist, so the candidates run "photo", "photo 1", then stop at "photo 2".
        while (!isNameAvailable(initialName, layout)) {
            initialName = temp + " " + n;
            n++;
        }

        nameTV.setText(initialName);
        nameTV.setSelection(initialName.length());
        nameTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {
                // Keeps the error under the field current while typing; the clear icon shows only
                // while there is text.
                isNameAvailable(s.toString(), layout);
                if (s.toString().isEmpty()) {
                    clearText.setVisibility(View.GONE);
                } else {
                    clearText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameTV.setText(null);
            }
        });
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slashes become dashes so the name stays one path segment, and the cleaned text
                // is written back so the user sees what gets checked.
                String name = nameTV.getText().toString().replaceAll("/", "-")
                                    .trim();
                nameTV.setText(name);
                nameTV.setSelection(name.length());
                if (!isNameAvailable(name, layout)) {
                    return;
                }

                dialog.dismiss();
                if (nameListener != null) {
                    // Example: directory "/d", extension ".jpg" and name "cat" give "/d/cat.jpg",
                    // while "cat.jpg" is kept as is.
                    nameListener.onNameConfirmed(directory + "/" + (name.endsWith(extension) ? name : name + extension));
                }
            }
        });
    }

    private boolean isNameAvailable(String name, android.support.design.widget.TextInputLayout layout) {
        if (TextUtils.isEmpty(name)) {
            layout.setError(context.getString(R.string.empty_file_name));
            return false;
        }

        // listFiles returns null when the directory is missing or unreadable, and then any
        // non-empty name passes.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                // A name without the extension is checked with it appended, ignoring case, so
                // "CAT" with ".jpg" clashes with an existing "cat.jpg".
                if (name.endsWith(extension)) {
                    if (f.getName()
                         .equalsIgnoreCase(name)) {
                        layout.setError(context.getString(R.string.duplicate_file_name));
                        return false;
                    }
                } else {
                    if (f.getName()
                         .equalsIgnoreCase(name + extension)) {
                        layout.setError(context.getString(R.string.duplicate_file_name));
                        return false;
                    }
                }
            }
        }

        layout.setError(null);
        return true;
    }
}
