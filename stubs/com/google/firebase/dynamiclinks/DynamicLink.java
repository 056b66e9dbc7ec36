/*
 * Stand-in for Firebase Dynamic Links' DynamicLink and its builders: the link is built as
 * <domain>/?link=<deep link>&apn=<package>&afl=<fallback>&st=<title>&sd=<description>.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Builds the long link locally, writing the text null for an unset fallback URL, a parameter
 * Firebase leaves out. The short link task is complete at once. Its short link is the long link
 * itself, or the one given to setLongLink, unshortened, whereas Firebase asks its server for a
 * short address.
 */
public class DynamicLink {

    private final Uri mUri;

    DynamicLink(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    public static class Builder {
        private Uri mLink;
        private String mDomainUriPrefix;
        private AndroidParameters mAndroidParameters;
        private SocialMetaTagParameters mSocialMetaTagParameters;
        private Uri mLongLink;

        public Builder setLink(Uri link) {
            mLink = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            mDomainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            mAndroidParameters = parameters;
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            mSocialMetaTagParameters = parameters;
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            mLongLink = longLink;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            Uri.Builder uri = Uri.parse(mDomainUriPrefix).buildUpon().path("/")
                    .appendQueryParameter("link", String.valueOf(mLink));
            if (mAndroidParameters != null) {
                uri.appendQueryParameter("apn", mAndroidParameters.mPackageName);
                uri.appendQueryParameter("afl", String.valueOf(mAndroidParameters.mFallbackUrl));
            }
            if (mSocialMetaTagParameters != null) {
                uri.appendQueryParameter("st", mSocialMetaTagParameters.mTitle);
                uri.appendQueryParameter("sd", mSocialMetaTagParameters.mDescription);
            }
            return new DynamicLink(uri.build());
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            final Uri link = mLongLink != null ? mLongLink : buildDynamicLink().getUri();
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return link;
                }

                @Override
                public Uri getPreviewLink() {
                    return link.buildUpon().appendQueryParameter("d", "1").build();
                }
            });
        }
    }

    public static class AndroidParameters {
        final String mPackageName;
        final Uri mFallbackUrl;

        AndroidParameters(String packageName, Uri fallbackUrl) {
            mPackageName = packageName;
            mFallbackUrl = fallbackUrl;
        }

        public static class Builder {
            private final String mPackageName;
            private Uri mFallbackUrl;

            public Builder(String packageName) {
                mPackageName = packageName;
            }

            public Builder setFallbackUrl(Uri fallbackUrl) {
                mFallbackUrl = fallbackUrl;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(mPackageName, mFallbackUrl);
            }
        }
    }

    public static class SocialMetaTagParameters {
        final String mTitle;
        final String mDescription;

        SocialMetaTagParameters(String title, String description) {
            mTitle = title;
            mDescription = description;
        }

        public static class Builder {
            private String mTitle;
            private String mDescription;

            public Builder setTitle(String title) {
                mTitle = title;
                return this;
            }

            public Builder setDescription(String description) {
                mDescription = description;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(mTitle, mDescription);
            }
        }
    }
}
