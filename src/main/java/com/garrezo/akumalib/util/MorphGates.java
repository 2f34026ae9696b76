package com.garrezo.akumalib.util;

import com.garrezo.akumalib.api.morph.FormMarks;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/** Use checks that need the user to be in one of some forms. */
public final class MorphGates {
    private MorphGates() {
    }

    /** A check that passes while the user's current form is one of these; it fails with a message otherwise. */
    @SafeVarargs
    public static Ability.ICanUseEvent requiring(Supplier<? extends MorphInfo>... forms) {
        return (entity, ability) -> {
            // With no entity there is no current form, and mark checks are skipped too.
            MorphInfo current = entity == null ? null : SizeScale.form(entity);
            for (Supplier<? extends MorphInfo> form : forms) {
                MorphInfo wanted = form.get();
                // A supplier that gives null is skipped rather than failing the whole check.
                if (wanted == null) {
                    continue;
                }
                // A form matches when it is the same instance or has an equal key. A wanted form
                // with a null key matches only the same instance.
                if (current != null && (wanted == current || wanted.getKey() != null
                        && wanted.getKey().equals(current.getKey()))) {
                    return Result.success();
                }
                // An entity a mark puts in the form (a beast kit's form) counts as in it too.
                if (entity != null && FormMarks.isIn(entity, wanted)) {
                    return Result.success();
                }
            }
            // This is also reached when no forms were given, so an empty list always fails.
            return Result.fail(Component.m_237115_("ability.akumalib.needs_form"));
        };
    }
}
