/*
 * Defines a devil fruit dash ability: its core is registered with description, cooldown, damage
 * and haki tooltips, and the dash runs on the MoveAbility base. When continuity starts, the user
 * takes the AME_SPIKES morph, and the morph is dropped when continuity ends. Each struck target is
 * shoved away from the user along a flat direction. The getters pass fixed tuning values to the
 * base, and the damage is scaled by AkumaAbilityHelper.
 */
package com.garrezo.inomissing.abilities.ameame;

import com.garrezo.akumalib.api.abilities.MoveAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * A spiky dash: every enemy in the path is struck and thrown aside.
 */
public class SpikedChargeAbility extends MoveAbility {

    /**
     * Returned unchanged by getHoldTime.
     */
    private static final int HOLD = 10; // hold time in ticks
    /**
     * Base value only: both the tooltip and getDamage pass it through
     * AkumaAbilityHelper.scaledDamage, so the shown and dealt numbers match.
     */
    private static final float DAMAGE = 12F;
    /**
     * Shared by the cooldown tooltip and getDashCooldown, so changing it updates both.
     */
    private static final float COOLDOWN = 180F; // 9s

    /**
     * The builder lambda gets the registry id and display name, and the same id keys the
     * description text under the "inomissing" namespace.
     */
    public static final RegistryObject<AbilityCore<SpikedChargeAbility>> INSTANCE = MissingRegistry.registerAbility(
            "spiked_charge", "Spiked Charge", (id, displayName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of(
                                "Covered in spikes of hardened syrup, the user dashes forward, hitting every enemy on the way and throwing them aside",
                                null));
                return new AbilityCore.Builder(id, displayName, AbilityCategory.DEVIL_FRUITS, SpikedChargeAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/spiked_charge.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.SLASH)
                        .addGoalWrapper(OneShotGoals.Dash::new)
                        .build("inomissing");
            });

    /**
     * It only takes part in the ability once the constructor passes it to addComponents.
     */
    private final MorphComponent morphComponent = new MorphComponent(this);

    public SpikedChargeAbility(AbilityCore<SpikedChargeAbility> core) {
        super(core);

        this.addComponents(this.morphComponent);
    }

    @Override
    protected void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // The base continuity start runs first, and the morph is applied afterwards.
        super.startContinuityEvent(entity, ability);

        this.morphComponent.startMorph(entity, MissingMorphs.AME_SPIKES.get());
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144050_, SoundSource.PLAYERS, 1.4f, 0.9f);
    }

    @Override
    protected void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // The check skips stopMorph when no morph is active, for example if continuity ends before
        // the morph began.
        if (this.morphComponent.isMorphed())
            this.morphComponent.stopMorph(entity);

        // The morph is removed before the base ends continuity.
        super.endContinuityEvent(entity, ability);
    }

    // MoveAbility implementation
    public void onTargetHit(LivingEntity entity, LivingEntity target, float damage, DamageSource source) {
        // The 1, 0, 1 factors drop the vertical part, so the shove is flat and points from the
        // user toward the target.
        Vec3 push = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
        // 0.8 and 0.3 are passed as the two shove strengths.
        AkumaMotion.shoveAlong(target, push, 0.8D, 0.3D);
    }

    public net.minecraft.world.damagesource.DamageSource getDamageSource(LivingEntity entity) {
        return TechniqueSource.of(entity, this.getCore());
    }

    /**
     * Returning true marks that targets along the dash path are struck.
     */
    protected boolean strikesInPath() {
        return true;
    }

    public float getDashCooldown() {
        return COOLDOWN;
    }

    public float getDamage() {
        return AkumaAbilityHelper.scaledDamage(DAMAGE);
    }

    public float getRange() {
        return 1.5F;
    }

    public double getSpeed() {
        return 1.3D;
    }

    public int getHoldTime() {
        return HOLD;
    }

    public float out() {
        // This is 0 while not continuous, and otherwise continue time divided by 3 and clamped to
        // 0–1. For example, a time of 1.5 gives 0.5, and any time of 3 or more gives 1.
        return this.continuousComponent.isContinuous() ? Mth.m_14036_(this.continuousComponent.getContinueTime() / 3F, 0F, 1F) : 0F;
    }
}
