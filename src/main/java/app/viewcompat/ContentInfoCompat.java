/*
 * Content handed to a view with its source, optional link URI and extras. BuilderCompat31Impl
 * gathers the parts in the platform's ContentInfo.Builder and wraps what that builds, so info is
 * set. BuilderCompatImpl keeps the parts in its own fields and builds with info null.
 * ViewCompat.performReceiveContent tells the two apart by whether info is null.
 */
package app.viewcompat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Content handed to a view (from an input method, the clipboard, drag and drop) with its source.
 * From API 31 on it also carries the platform's ContentInfo, which views take.
 */
public final class ContentInfoCompat {
    public final ClipData clip;
    public final int source;
    public final Uri linkUri;
    public final Bundle extras;
    /** Null before API 31. */
    public final ContentInfo info;

    /**
     * Copies clip, source, link URI and extras out of the platform object and keeps the object
     * too, so both forms agree; used for what the platform builds or hands back.
     */
    ContentInfoCompat(ContentInfo info) {
        this(info.getClip(), info.getSource(), info.getLinkUri(), info.getExtras(), info);
    }

    ContentInfoCompat(ClipData clip, int source, Uri linkUri, Bundle extras, ContentInfo info) {
        this.clip = clip;
        this.source = source;
        this.linkUri = linkUri;
        this.extras = extras;
        this.info = info;
    }

    /**
     * The setters may be called in any order before build, and a second call to the same setter
     * replaces the earlier value.
     */
    public interface BuilderCompat {
        void setLinkUri(Uri linkUri);

        void setExtras(Bundle extras);

        ContentInfoCompat build();
    }

    /** API 31 on: builds the platform's ContentInfo. */
    public static final class BuilderCompat31Impl implements BuilderCompat {
        private final ContentInfo.Builder builder;

        public BuilderCompat31Impl(ClipData clip, int source) {
            builder = new ContentInfo.Builder(clip, source);
        }

        @Override
        public void setLinkUri(Uri linkUri) {
            builder.setLinkUri(linkUri);
        }

        @Override
        public void setExtras(Bundle extras) {
            builder.setExtras(extras);
        }

        @Override
        public ContentInfoCompat build() {
            // Each call builds a fresh ContentInfo from the builder's state at that moment.
            return new ContentInfoCompat(builder.build());
        }
    }

    /** Before API 31: keeps the parts. */
    public static final class BuilderCompatImpl implements BuilderCompat {
        private final ClipData clip;
        private final int source;
        private Uri linkUri;
        private Bundle extras;

        public BuilderCompatImpl(ClipData clip, int source) {
            this.clip = clip;
            this.source = source;
        }

        @Override
        public void setLinkUri(Uri linkUri) {
            this.linkUri = linkUri;
        }

        @Override
        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        @Override
        public ContentInfoCompat build() {
            // A null info makes ViewCompat.performReceiveContent return this payload unchanged
            // instead of handing it to the view.
            return new ContentInfoCompat(clip, source, linkUri, extras, null);
        }
    }
}
