/*
 * Handles a two-step island-hand ability. The first use seizes an aimed player, mob or boat with a
 * spawned arm entity and starts a continuous hold. A second use during the hold throws the held
 * target along the look and stops the hold. The end event lets non-player users throw whatever is
 * still held, sinks the hand, and applies a cooldown. The wait and power fields carry the island
 * size captured at seizing through to the throw and the cooldown.
 */
package com.garrezo.inomissing.abilities.shimashima;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.entities.ShimaArmEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class IslandHandAbility extends Ability {

    /**
     * Hold time in ticks; tough targets get half, so 80 becomes 40.
     */
    private static final int HOLD = 80;
    private static final float DAMAGE = 14.0F;
    private static final float COOLDOWN = 200.0F;

    public static final RegistryObject<AbilityCore<IslandHandAbility>> INSTANCE = MissingRegistry.registerAbility(
            "shima_island_hand", "Island Hand",
            (String key, String name) -> new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, IslandHandAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", key, Pair.of("A giant hand of ground rises, seizes the one the user aims at and holds them up. Used again it throws them where the user looks. It holds less on players and bosses.", null),
                            Pair.of("Only while merged, anywhere on their land. The bigger the island the bigger and stronger it rises.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN, ShimaSize.topWait(COOLDOWN)),
                            ContinuousComponent.getTooltip(HOLD),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(ShimaSize.top(DAMAGE))),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/shima_island_hand.png"))
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper(((entity, ability) -> new OneShotGoals.CloseMelee<>(entity, ability).setActivationDistance(24F)))
                    .build("inomissing")
    );

    /**
     * Ending the hold runs onEnd, where the hand is cleared and the cooldown is set.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addEndEvent(this::onEnd);

    /**
     * Both default to 1 and are overwritten on each successful seize; the throw damage and the end
     * cooldown read whatever was stored last.
     */
    private float wait = 1.0F;
    private float power = 1.0F;

    public IslandHandAbility(AbilityCore<IslandHandAbility> core) {
        super(core);
        GreyedSlots.unless(this, ShimaHelper.MERGED);
        this.addCanUseCheck(ShimaHelper.NPC_MERGED);

        this.addComponents(this.continuousComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        } else if (!this.continuousComponent.isContinuous() && ShimaHelper.refuseUnmerged(this, entity)) {
            return;
        }

        if (this.continuousComponent.isContinuous()) {
            if (ShimaHelper.arm(entity) instanceof ShimaArmEntity held && held.holds()) {
                // Damage is scaled by the stored power; for example, power 1.5 gives 14 × 1.5 =
                // 21.
                held.throwHeld(entity.m_20154_(), DAMAGE * this.power);
            }
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // A one-element array serves as an out-parameter that ShimaHelper.aim fills with the aimed
        // living entity.
        LivingEntity[] aimed = new LivingEntity[1];
        Vec3 spot = ShimaHelper.aim(entity, aimed);
        Entity target = aimed[0];
        // A living target riding a boat is swapped for the boat, so the whole boat is seized.
        if (target != null && target.m_20202_() instanceof Boat ridden) {
            target = ridden;
        }
        // Only players fall back to a ray search for boats; the aim spot then becomes the boat's
        // position.
        if (target == null && entity instanceof Player) {
            target = boatAimed(entity);
            spot = target != null ? target.m_20182_() : spot;
        }

        // Boats must pass mayTakeBoat; living targets must be players or mobs and must pass
        // AkumaAim.mayFight. Anything else, including null, fails.
        boolean lawful = target instanceof Boat boat ? mayTakeBoat(entity, boat)
                : target instanceof LivingEntity living && (living instanceof Player || living instanceof Mob)
                        && AkumaAim.mayFight(entity, living, INSTANCE.get());
        if (!lawful || spot == null || !ShimaHelper.onHisLand(entity, spot)) {
            IslandArmAbility.refuse(this, entity, "ability.inomissing.shima.nobody_to_seize");
            return;
        }

        ShimaSize size = ShimaHelper.size(entity);
        this.wait = size.wait;
        this.power = size.power;

        // The arm is placed beside the spot at a distance of HOLD_REACH scaled by drawn; a null
        // result means no room and is refused.
        Vec3 at = IslandArmAbility.beside(serverLevel, entity, spot, ShimaArmEntity.HOLD_REACH * ShimaHelper.drawn(entity));
        if (at == null || !AkumaProtection.canUseAbilityAt(serverLevel, BlockPos.m_274446_(at), INSTANCE.get())
                || target instanceof LivingEntity tLiving && !AkumaProtection.canUseAbilityAt(tLiving, INSTANCE.get())) {
            IslandArmAbility.refuse(this, entity, "ability.inomissing.shima.not_his_land");
            return;
        }

        ShimaArmEntity arm = new ShimaArmEntity(MissingProjectiles.SHIMA_ARM.get(), serverLevel);
        // The yaw points from the arm toward the target, offset by HOLD_TURN.
        arm.raiseBy(entity, at, IslandArmAbility.yawOf(spot.m_82546_(at)) - ShimaArmEntity.HOLD_TURN, INSTANCE.get());
        serverLevel.m_7967_(arm);
        ShimaHelper.setArm(entity, arm);

        // A target is tough if it is a strong-bodied living entity, or a boat carrying any player
        // or strong-bodied rider.
        boolean tough = target instanceof LivingEntity tLiving && StrongBodies.is(tLiving) || target instanceof Boat seat
                && seat.m_20197_().stream().anyMatch(rider -> rider instanceof Player
                        || rider instanceof LivingEntity living2 && StrongBodies.is(living2));
        int holdTicks = tough ? HOLD / 2 : HOLD;
        arm.grab(target, holdTicks);

        ShimaHelper.sound(serverLevel, entity, at, SoundEvents.f_144206_, 2.0F, 0.6F);
        // The continuity lasts ten ticks longer than the grab.
        this.continuousComponent.startContinuity(entity, holdTicks + 10);
    }

    /**
     * An empty boat passes if protection allows it. The check fails when the user is riding the
     * boat or when any living rider may not be fought.
     */
    private boolean mayTakeBoat(LivingEntity entity, Boat boat) {
        if (!AkumaProtection.canUseAbilityAt(boat, INSTANCE.get())) {
            return false;
        }
        for (Entity rider : boat.m_20197_()) {
            if (rider == entity) {
                return false;
            }
            if (rider instanceof LivingEntity living && !AkumaAim.mayFight(entity, living, INSTANCE.get())) {
                return false;
            }
        }
        return true;
    }

    @Nullable
    private static Boat boatAimed(LivingEntity entity) {
        Vec3 eye = entity.m_146892_();
        double reach = ShimaHelper.reach(entity);
        Vec3 look = entity.m_20154_();
        EntityHitResult hit = ProjectileUtil.m_37304_(entity.m_9236_(), entity, eye,
                eye.m_82549_(look.m_82490_(reach)),
                entity.m_20191_().m_82369_(look.m_82490_(reach)).m_82400_(1.0D),
                candidate -> candidate instanceof Boat && candidate.m_6084_());
        return hit != null && hit.m_82443_() instanceof Boat boat ? boat : null;
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Only non-player users throw automatically when the hold ends; a player's target stays in
        // the hand as it sinks.
        if (!(entity instanceof Player) && ShimaHelper.arm(entity) instanceof ShimaArmEntity arm
                && arm.isHand() && arm.holds()) {
            arm.throwHeld(entity.m_20154_(), DAMAGE * this.power);
        }
        if (ShimaHelper.arm(entity) instanceof ShimaArmEntity arm && arm.isHand()) {
            arm.sinkSoon();
        }
        // The cooldown is applied on every end, scaled by the wait captured at the last seize.
        ShimaArmEntity.addCooldown(entity, this, COOLDOWN * this.wait);
    }
}
