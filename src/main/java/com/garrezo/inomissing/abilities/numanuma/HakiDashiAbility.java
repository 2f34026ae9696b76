/*
 * Fires three fanned volleys of seven shots in front of the user, 11 ticks apart. The use event
 * acts only when m_5776_() is false. It starts the cooldown and a 34-tick animation at once, then
 * queues volley() on AkumaTickQueue at delays 0, 11 and 22. For each shot a volley draws an arrow
 * from a player through NumaHelper.takeArrow and fires it, or fires a NumaMudBallProjectile when
 * no ArrowItem stack comes back.
 */
package com.garrezo.inomissing.abilities.numanuma;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.entities.projectiles.NumaMudBallProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Numa Numa No Mi — HAKI DASHI: three volleys, each fanning out seven shots —
 * the player's stored arrows while they last, mud balls for the rest.
 */
public class HakiDashiAbility extends Ability {

    /**
     * These constants also set the tooltips. The damage line shows scaledDamage(6 * 3 = 18), and
     * the continuous time is (3 - 1) * 11 = 22, the delay of the last volley.
     */
    private static final int VOLLEYS = 3;
    private static final int GAP = 11;
    /**
     * Must stay above 1, because the fan step divides by PER_VOLLEY - 1.
     */
    private static final int PER_VOLLEY = 7;
    private static final float HALF_FAN = 24f;
    private static final float MUD_DAMAGE = 6f;
    private static final float ARROW_SPEED = 3.0f;
    private static final float MUD_SPEED = 2.2f;
    private static final float COOLDOWN = 280f;

    public static final RegistryObject<AbilityCore<HakiDashiAbility>> INSTANCE = MissingRegistry.registerAbility(
            "haki_dashi", "Haki Dashi", (item, settings) ->
                    new AbilityCore.Builder<>(item, settings, AbilityCategory.DEVIL_FRUITS, HakiDashiAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", item,
                                    ImmutablePair.of("The swamp spits 3 big volleys of the things stored inside "
                                            + "it in front of the user, first the arrows and then mud balls", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(MUD_DAMAGE * VOLLEYS)),
                                    ContinuousComponent.getTooltip((VOLLEYS - 1) * GAP),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/haki_dashi.png"))
                            .setSourceType(SourceType.BLUNT, SourceType.PROJECTILE)
                            .setSourceHakiNature(SourceHakiNature.SPECIAL)
                            .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(20))
                            .build("inomissing"));

    private final AnimationComponent animationComponent;

    public HakiDashiAbility(AbilityCore<HakiDashiAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // The cooldown and animation start before any volley fires, so they apply even if every
        // queued volley later returns early.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        this.animationComponent.start(entity, MissingAnimations.HAKI_DASHI, 34);
        for (int i = 0; i < VOLLEYS; i++) {
            // Each volley is queued with its own delay (i = 0, 1, 2 gives 0, 11 and 22) and
            // captures the entity.
            AkumaTickQueue.runIn(i * GAP, () -> volley(entity));
        }
    }

    private void volley(LivingEntity entity) {
        // The checks are repeated in every volley because state can change during the queued
        // delays. A volley that returns here does not cancel the later ones, which check for
        // themselves.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_() || this.disableComponent.isDisabled()
                || !AkumaProtection.canUseAbilityAt(entity, INSTANCE.get())) {
            return;
        }
        for (int i = 0; i < PER_VOLLEY; i++) {
            // Spreads the shots evenly over HALF_FAN on each side of the yaw. With 7 shots the
            // step is 2 * 24 / 6 = 8, so shots leave at -24, -16, -8, 0, 8, 16 and 24 degrees
            // relative to the yaw.
            float yaw = entity.m_146908_() - HALF_FAN + (2 * HALF_FAN / (PER_VOLLEY - 1)) * i;
            // takeArrow is called once per shot, up to 21 times per use. Only a Player draws
            // arrows; any other user gets ItemStack.f_41583_ and goes through the same check
            // below.
            ItemStack ammo = entity instanceof Player shooter ? NumaHelper.takeArrow(shooter) : ItemStack.f_41583_;
            // A stack for which m_41619_() is true, or whose item is not an ArrowItem, becomes a
            // mud ball dealing MUD_DAMAGE. Since ammo is drawn per shot, one fan can hold both
            // arrows and mud balls.
            if (ammo.m_41619_() || !(ammo.m_41720_() instanceof ArrowItem arrowItem)) {
                NumaMudBallProjectile mud = new NumaMudBallProjectile(MissingProjectiles.NUMA_MUD_BALL.get(),
                        level, entity, this, MUD_DAMAGE);
                // Mud balls use MUD_SPEED 2.2, slower than arrows at ARROW_SPEED 3.0, and both use
                // this shot's fan yaw.
                mud.m_37251_(entity, entity.m_146909_(), yaw, 0.0f, MUD_SPEED, 1.0f);
                level.m_7967_(mud);
            } else {
                AbstractArrow arrow = arrowItem.m_6394_(level, ammo, entity);
                arrow.m_37251_(entity, entity.m_146909_(), yaw, 0.0f, ARROW_SPEED, 1.0f);
                // AbstractArrow.Pickup.ALLOWED lets the fired arrows be collected again.
                arrow.f_36705_ = AbstractArrow.Pickup.ALLOWED;
                level.m_7967_(arrow);
            }
        }
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_215708_, SoundSource.PLAYERS, 1.6f, 0.6f);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12098_, SoundSource.PLAYERS, 1.2f, 0.5f);
    }
}
