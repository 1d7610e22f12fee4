package app.common.plugin.module.util;

import android.content.Context;

import com.cysaro.plugin.R;

/**
 * The names of a profile's numbered choices; an unknown number has no name.
 */
public final class ProfileHelper {

    private ProfileHelper() {
    }

    /** Personalities are named per sex (1 = male). */
    public static String getPersonality(Context context, int sex, int personalityId) {
        return name(context, sex == 1 ? R.array.personality_male : R.array.personality_female, personalityId);
    }

    public static String getRelationship(Context context, int relationType) {
        return name(context, R.array.relationship, relationType);
    }

    private static String name(Context context, int arrayId, int index) {
        String[] names = context.getResources().getStringArray(arrayId);
        return index >= 0 && index < names.length ? names[index] : "";
    }
}
