package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

import androidx.annotation.NonNull;

/**
 * Content inserted from an input method: a content URI, its description and an optional link URI.
 * From API 25 on it is backed by an {@link InputContentInfo}; before that,
 * {@link ContentSource#requestPermission()} does nothing and
 * {@link ContentSource#getInputContentInfo()} returns {@code null}.
 */
public final class InputContentHolder {
    /**
     * Exposes the same data whether it is backed by InputContentInfo or by plain fields.
     */
    public interface ContentSource {
        ClipDescription getDescription();
        Object getInputContentInfo();
        Uri getContentUri();
        void requestPermission();
        Uri getLinkUri();
    }

    /**
     * Used below API 25, where InputContentInfo does not exist. It stores the values directly.
     */
    public static final class LegacyContent implements ContentSource {
        @NonNull
        public final Uri contentUri;
        @NonNull
        public final ClipDescription description;
        public final Uri linkUri;

        public LegacyContent(@NonNull Uri contentUri, @NonNull ClipDescription description,
                Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @NonNull
        @Override
        public ClipDescription getDescription() {
            return this.description;
        }

        @Override
        public Object getInputContentInfo() {
            return null;
        }

        @NonNull
        @Override
        public Uri getContentUri() {
            return this.contentUri;
        }

        /**
         * Before API 25 there is no grant to request, so this always succeeds.
         */
        @Override
        public void requestPermission() {
        }

        @Override
        public Uri getLinkUri() {
            return this.linkUri;
        }
    }

    public static final class Api25Content implements ContentSource {
        @NonNull
        public final InputContentInfo info;

        public Api25Content(@NonNull Uri contentUri, @NonNull ClipDescription description,
                Uri linkUri) {
            info = new InputContentInfo(contentUri, description, linkUri);
        }

        /**
         * obj must be an InputContentInfo, or the cast throws ClassCastException.
         */
        public Api25Content(@NonNull Object obj) {
            info = (InputContentInfo) obj;
        }

        @NonNull
        public ClipDescription getDescription() {
            return (ClipDescription) info.getDescription();
        }

        @NonNull
        public Object getInputContentInfo() {
            return (InputContentInfo) info;
        }

        @NonNull
        public Uri getContentUri() {
            return (Uri) info.getContentUri();
        }

        public void requestPermission() {
            info.requestPermission();
        }

        public Uri getLinkUri() {
            return (Uri) info.getLinkUri();
        }
    }

    public final ContentSource content;

    /**
     * Constructs an {@code InputContentHolder} object.
     *
     * @param contentUri Content URI to be exposed to the receiving application.
     * @param description Metadata of the content.
     * @param linkUri Optional link URI for the content.
     */
    public InputContentHolder(@NonNull Uri contentUri, @NonNull ClipDescription description,
            Uri linkUri) {
        // InputContentInfo exists only from API 25, so older versions get LegacyContent.
        if (Build.VERSION.SDK_INT >= 25) {
            this.content = new Api25Content(contentUri, description, linkUri);
        } else {
            this.content = new LegacyContent(contentUri, description, linkUri);
        }
    }

    /**
     * Uses the given wrapper as is, with no SDK check.
     */
    public InputContentHolder(@NonNull Api25Content impl) {
        this.content = impl;
    }
}
