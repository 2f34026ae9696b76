package com.garrezo.akumalib.api.morph;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiPredicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** Ways to tell that an entity is in a form besides wearing its morph (a beast kit's own forms). */
public final class FormMarks {
    /**
     * A mark added while isIn is iterating does not disturb the loop.
     */
    private static final List<BiPredicate<LivingEntity, MorphInfo>> MARKS = new CopyOnWriteArrayList<>();

    private FormMarks() {
    }

    public static void add(BiPredicate<LivingEntity, MorphInfo> mark) {
        MARKS.add(mark);
    }

    /** Whether the entity is in the form: it wears it, or a mark says so. */
    public static boolean isIn(LivingEntity entity, @Nullable MorphInfo form) {
        if (form == null) {
            return false;
        }
        // Marks are asked only when the form is not worn. The first mark that says yes ends the
        // search.
        if (form.isActive(entity)) {
            return true;
        }
        for (BiPredicate<LivingEntity, MorphInfo> mark : MARKS) {
            if (mark.test(entity, form)) {
                return true;
            }
        }
        return false;
    }
}
