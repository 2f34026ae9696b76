package com.garrezo.akumalib.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Forms that keep their own numbers: the form itself already accounts for its size (its abilities
 * are tuned for it), so size rules take the form's share back out and scale only by the rest.
 */
public final class KeptForms {
    /**
     * Tests are asked in the order they were added, and the first that accepts a form makes it
     * kept. With no tests, no form is kept.
     */
    private static final List<Predicate<MorphInfo>> KEPT = new ArrayList<>();

    private KeptForms() {
    }

    /** Marks the forms the test accepts as kept. */
    public static void keep(Predicate<MorphInfo> forms) {
        KEPT.add(forms);
    }

    /**
     * No form at all is never kept.
     */
    public static boolean isKept(@Nullable MorphInfo form) {
        if (form == null) {
            return false;
        }
        for (Predicate<MorphInfo> test : KEPT) {
            if (test.test(form)) {
                return true;
            }
        }
        return false;
    }

    /** The factor a kept form already accounts for: its size share's factor, 1 outside kept forms. */
    public static float factor(@Nullable LivingEntity entity, AkumaSize.Family family) {
        // No entity, or a form no test accepts, gives 1, so taking the form's share back out
        // changes nothing.
        if (entity == null || !isKept(SizeScale.form(entity))) {
            return 1.0F;
        }
        return AkumaSize.factorOf(SizeScale.formShare(entity), family);
    }
}
