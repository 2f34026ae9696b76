/*
 * Writes base-mod state that has no setter by finding the field through reflection, searching the
 * object's class and then each superclass, stopping before Object. field serves setFlightAnimation
 * and setNuThrower by matching a lowercase name fragment against a field type compatible in either
 * direction. setRepeaterWait walks the classes itself because it takes either an int or a float
 * field. The boolean methods return false when no field fits or the write throws
 * IllegalAccessException or IllegalArgumentException.
 */
package com.garrezo.akumalib.util;

import java.lang.reflect.Field;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RepeaterComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/** Setting base-mod state that has no setter of its own, by its field. */
public final class BaseModAccess {
    private BaseModAccess() {
    }

    /**
     * Returns null when nothing matches. Fragments are compared against the lowercased field name,
     * so they only match when given in lowercase. A substring is enough, so "flight" also matches
     * a field named flightAnim.
     */
    @Nullable
    private static Field field(Class<?> type, Class<?> fieldType, String... names) {
        // Names are tried in order, so a field matching an earlier name wins wherever it is declared.
        for (String name : names) {
            for (Class<?> at = type; at != null && at != Object.class; at = at.getSuperclass()) {
                for (Field field : at.getDeclaredFields()) {
                    // The type is checked both ways, so a field declared as a narrower subtype of
                    // fieldType also passes. Writing a broader value into such a field then fails
                    // with IllegalArgumentException, which the callers catch.
                    if (!fieldType.isAssignableFrom(field.getType()) && !field.getType().isAssignableFrom(fieldType)) {
                        continue;
                    }
                    if (field.getName().toLowerCase().contains(name)) {
                        field.setAccessible(true);
                        return field;
                    }
                }
            }
        }
        return null;
    }

    /** Makes the component the ability's flight animation. */
    public static boolean setFlightAnimation(IAbility ability, AnimationComponent animation) {
        // When an ability has several animation fields, one whose name contains "flight" is taken
        // before any whose name only contains "animation".
        Field field = field(ability.getClass(), AnimationComponent.class, "flight", "animation");
        if (field == null) {
            return false;
        }
        try {
            field.set(ability, animation);
            return true;
        } catch (IllegalAccessException | IllegalArgumentException e) {
            return false;
        }
    }

    /** Makes the entity the projectile's thrower. */
    public static void setNuThrower(NuProjectileEntity projectile, LivingEntity thrower) {
        // The base-mod call always runs, even when no thrower or owner field is found or the
        // reflective write fails.
        projectile.m_5602_(thrower);
        Field field = field(projectile.getClass(), LivingEntity.class, "thrower", "owner");
        if (field != null) {
            try {
                field.set(projectile, thrower);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                // the vanilla owner set above is enough
            }
        }
    }

    /** Sets the ticks the repeater waits before its next shot; true when set. */
    public static boolean setRepeaterWait(RepeaterComponent repeater, int ticks) {
        // Gives the value to the first int or float field whose name contains wait, interval or
        // delay, searching the most derived class first and then in getDeclaredFields order; a
        // matching field of any other type is skipped.
        for (Class<?> at = repeater.getClass(); at != null && at != Object.class; at = at.getSuperclass()) {
            for (Field field : at.getDeclaredFields()) {
                String name = field.getName().toLowerCase();
                if (!name.contains("wait") && !name.contains("interval") && !name.contains("delay")) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (field.getType() == int.class) {
                        field.setInt(repeater, ticks);
                        return true;
                    }
                    if (field.getType() == float.class) {
                        // The int widens to float, so 20 ticks are stored as 20.0f.
                        field.setFloat(repeater, ticks);
                        return true;
                    }
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    // A failed write ends the search at once; later matching fields are not tried.
                    return false;
                }
            }
        }
        return false;
    }
}
