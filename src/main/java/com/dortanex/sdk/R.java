package com.dortanex.sdk;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static int dortanex_backup_rules = 2132279303;
    }
}
