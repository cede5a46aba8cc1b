// Stand-in for the hCaptcha Android SDK (com.hcaptcha.sdk), which is not served here and whose
// service cannot be reached: the settings a challenge is set up with.
package com.hcaptcha.sdk;

public class HCaptchaConfig {

    private final String siteKey;
    private final HCaptchaSize size;
    private final HCaptchaTheme theme;

    private HCaptchaConfig(String siteKey, HCaptchaSize size, HCaptchaTheme theme) {
        this.siteKey = siteKey;
        this.size = size;
        this.theme = theme;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String siteKey;
        private HCaptchaSize size;
        private HCaptchaTheme theme;

        public Builder siteKey(String siteKey) {
            this.siteKey = siteKey;
            return this;
        }

        public Builder size(HCaptchaSize size) {
            this.size = size;
            return this;
        }

        public Builder theme(HCaptchaTheme theme) {
            this.theme = theme;
            return this;
        }

        public HCaptchaConfig build() {
            return new HCaptchaConfig(siteKey, size, theme);
        }
    }
}
