/*
 * Defines the Revolver Leg ability, a close-range kick used while in a Buki form. Its constants
 * feed both the registered tooltip and the behaviour, so the displayed and actual values stay in
 * step. The overrides supply the morph, the animations and the timings to the parent class.
 * `onWork` fires a single burst: particles and a sound at the leg muzzle, then damage and a
 * horizontal push on every living entity that the cone query returns.
 */
package com.garrezo.inomissing.abilities.bukibuki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

// Revolver Leg — a leg turned into a gun kicks, and the revolver fires on impact.
// Two effects on impact:
//   • cone sweep damage at melee range, and
//   • a PUSH along (horizontal) the kick — knocking the targets BACK, away from the user.
public class RevolverLegAbility extends BukiFormAbility {

    /**
     * Cast length in ticks. `castTicks()` returns it, and the charge tooltip shows it, so changing
     * it updates both.
     */
    private static final int CAST = 4;
    /**
     * Returned by both `holdTime()` and `poseTicks()`, so the kick pose lasts as long as the hold.
     */
    private static final int HOLD = 6;
    /**
     * Radius of the cone hit test. It is also the AI activation distance and the tooltip range, so
     * an AI user only kicks from where the cone can reach.
     */
    private static final float REACH = 3.5F;
    private static final float HALF_ANGLE = 45F;
    /**
     * Base damage. It passes through `scaledDamage` in both the tooltip and the hit, so the number
     * shown is the number dealt.
     */
    private static final float DAMAGE = 10F;
    private static final double THROW = 0.5D; // push strength
    /**
     * Returned by `cooldown()` and shown in the cooldown tooltip.
     */
    private static final float COOLDOWN = 140F;

    /**
     * Registers the ability. The AI goal is a close-melee goal wrapped by `offGlobalCooldown`, and
     * hits are typed as BULLET with imbuing haki.
     */
    public static final RegistryObject<AbilityCore<RevolverLegAbility>> INSTANCE = MissingRegistry.registerAbility("revolver_leg", "Revolver Leg",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, RevolverLegAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of(
                            "The user kicks with a leg turned into a gun. It fires as the kick lands and pushes back the enemies in front.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CAST),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.CONE),
                            AkumaSourceTooltip.iconless())
                    .addGoalWrapper((entity, core) -> OneShotGoals.offGlobalCooldown(
                            new OneShotGoals.CloseMelee<>(entity, core).setActivationDistance(REACH)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/revolver_leg.png"))
                    .setSourceType(new SourceType[]{ SourceType.BULLET })
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .build("inomissing"));

    public RevolverLegAbility(AbilityCore<RevolverLegAbility> core) { super(core); }

    @Override protected MorphInfo form() { return MissingMorphs.BUKI_REVOLVER_LEG.get(); }
    @Override protected float holdTime() { return HOLD; }
    @Override protected float cooldown() { return COOLDOWN; }
    @Override protected int castTicks() { return CAST; }
    @Override protected AnimationId<?> castPose() { return MissingAnimations.BUKI_REVOLVER_LEG_CAST; }
    @Override protected AnimationId<?> pose() { return MissingAnimations.BUKI_REVOLVER_LEG_KICK; }
    @Override protected int poseTicks() { return HOLD; }

    @Override
    protected Vec3[] limbs(LivingEntity user) {
        // Only one point is returned, the leg muzzle, which is also where `onWork` spawns the shot
        // particles.
        return new Vec3[]{ legMuzzle(user) };
    }

    @Override
    protected void onWork(LivingEntity user, int t) {
        // Returns on a non-server level and on any `t` other than 1, so calls with other `t`
        // values do nothing. This keeps the damage and push to one application for that tick
        // value.
        if (!(user.m_9236_() instanceof ServerLevel) || t != 1) return;

        // Muzzle-flash kick burst from the leg + a heavy bark.
        Vec3 muzzle = legMuzzle(user);
        BukiParticles.shot(user, getCore(), muzzle, user.m_20154_(), 1.4F, false);
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8F, 1.6F);

        // Each entity from the cone gets the same scaled damage, then its own push. Targets are
        // handled independently, so one target's push does not change who else is hit.
        for (LivingEntity target : BukiHelper.cone(user, REACH, HALF_ANGLE, getCore())) {
            // Damage every target in the cone.
            AkumaSize.hurt(user, this, target, ModDamageSources.getInstance().ability(user, user, getCore()),
                    AkumaAbilityHelper.scaledDamage(DAMAGE));

            // PUSH along (horizontal) the kick — away from the user.
            Vec3 away = target.m_20182_().m_82546_(user.m_20182_()).m_82542_(1, 0, 1);
            // The offset has its Y zeroed, so a target straight above or below the user gives a
            // near-zero vector with no usable direction. Such a vector fails this squared-length
            // check and gets no push. For example, an offset of (0.005, 2, 0.005) flattens to a
            // squared length of 5.0E-5, which is below 1.0E-4, so the target is skipped.
            if (away.m_82556_() > 1.0E-4D) {
                // THROW (0.5) sets how strongly the target is moved along the flat direction away
                // from the user.
                AkumaMotion.nudgeAlong(target, away, THROW, 0.35D);
            }
        }
    }
}
