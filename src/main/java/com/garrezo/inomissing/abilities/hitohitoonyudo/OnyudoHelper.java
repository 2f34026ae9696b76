package com.garrezo.inomissing.abilities.hitohitoonyudo;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingMorphs;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/*
 * Shared checks and helpers for the two Onyudo forms and their arm moves.
 */
public final class OnyudoHelper {

    /**
     * Passes when either Onyudo form is active; GUARD_POINT below passes only in the guard form.
     */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
            MissingMorphs.HITO_HITO_ONYUDO_HEAVY,
            MissingMorphs.HITO_HITO_ONYUDO_GUARD);

    public static final Ability.ICanUseEvent GUARD_POINT = MorphGates.requiring(
            MissingMorphs.HITO_HITO_ONYUDO_GUARD);

    // How directly an entity has to face the Onyudo to count as watching.
    // A mob that is targeting it always counts; this angle is for everything else.
    private static final double WATCH_CONE = 0.9;

    private OnyudoHelper() {
    }

    /*
     * Stops the animations of the other equipped arm moves, leaving the
     * given ability alone.
     */
    public static void clearArms(LivingEntity entity, IAbility keep) {
        AbilityCapability.get(entity).ifPresent(data -> {
            // The ability being kept is skipped by identity, so its own animation keeps running
            // while the other arm moves stop.
            for (var other : List.of(GreatSweepAbility.INSTANCE.get(),
                    LongThrustAbility.INSTANCE.get(),
                    MonksGuardAbility.INSTANCE.get())) {
                var equipped = data.getEquippedAbility(other);
                // Arm moves that are not equipped come back as null and are skipped.
                if (equipped != null && equipped != keep) {
                    equipped.getComponent(ModAbilityComponents.ANIMATION.get())
                            .ifPresent(component -> component.stop(entity));
                }
            }
        });
    }

    public static boolean isHeavy(LivingEntity entity) {
        return MissingMorphs.HITO_HITO_ONYUDO_HEAVY.get().isActive(entity);
    }

    public static boolean isGuard(LivingEntity entity) {
        return MissingMorphs.HITO_HITO_ONYUDO_GUARD.get().isActive(entity);
    }

    public static boolean isOnyudo(LivingEntity entity) {
        return isHeavy(entity) || isGuard(entity);
    }

    // Entities within reach that may fight the Onyudo and are either
    // targeting it or looking at it with a clear line of sight.
    public static List<LivingEntity> watchers(LivingEntity onyudo, double reach, AbilityCore<?> ability) {
        // The point aimed at sits halfway up the Onyudo's height, so for an 8-block-tall form it
        // is 4 blocks above the feet.
        Vec3 eyes = onyudo.m_20182_().m_82520_(0, onyudo.m_20206_() * 0.5, 0);

        return onyudo.m_9236_().m_6443_(LivingEntity.class,
                onyudo.m_20191_().m_82400_(reach),
                target -> {
                    // The box search is rough; this distance check adds half the Onyudo's width so
                    // that large forms are not cut off early.
                    if (target.m_20270_(onyudo) > reach + onyudo.m_20205_() / 2.0)
                        return false;

                    if (!AkumaAim.mayFight(onyudo, target, ability))
                        return false;

                    // A mob targeting the Onyudo counts even without facing it or having line of
                    // sight.
                    if (target instanceof Mob mob && mob.m_5448_() == onyudo)
                        return true;

                    Vec3 to = eyes.m_82546_(target.m_146892_());

                    // Skips a target whose eyes are at the aiming point, since a zero vector
                    // cannot be normalized; a dot product of at least 0.9 means roughly within 25
                    // degrees of facing it.
                    return to.m_82556_() > 1e-4
                            && target.m_20154_().m_82526_(to.m_82541_()) >= WATCH_CONE
                            && target.m_142582_(onyudo);
                });
    }

    /*
     * Scales a value with the entity's attack damage, starting from a floor
     * and capped at a ceiling.
     */
    public static float armed(LivingEntity entity, float floor, float perDamage, float ceiling) {
        // An entity with no attack damage attribute is treated as having 0 damage and gets the
        // floor value.
        double damage = entity.m_21051_(Attributes.f_22281_) == null
                ? 0.0
                : entity.m_21133_(Attributes.f_22281_);

        // For example, floor 2, perDamage 0.5 and 10 damage give 7, unless the ceiling is lower.
        return Math.min(ceiling, floor + perDamage * (float) damage);
    }
}
