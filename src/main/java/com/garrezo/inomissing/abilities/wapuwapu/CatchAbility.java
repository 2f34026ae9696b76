/*
 * Pulls an ally the user is looking at, from far away, to the user's side. The gesture base class
 * plays the pose and calls cast at KEY_TICK, which runs act; act picks the first living entity in
 * sight that WapuHelper.comes accepts, chooses a landing spot and warps it there. The caught
 * entity's fall distance and velocity are reset so it arrives still and takes no fall damage. A
 * full cooldown starts only on success; each refusal sends a message and a 10-tick cooldown.
 */
package com.garrezo.inomissing.abilities.wapuwapu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class CatchAbility extends GestureCastAbility {

    // Gesture tick at which the cast fires
    private static final int KEY_TICK = 4;

    // Length of the gesture pose, in ticks
    private static final int POSE_TICKS = 10;

    private static final float COOLDOWN = 400.0F;
    private static final float RANGE = 64.0F;

    public static final RegistryObject<AbilityCore<CatchAbility>> INSTANCE = MissingRegistry.registerAbility("wapu_catch", "Catch",
            (abilityId, entries) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("The user warps the ally they look at to their side, even from far away. An ally caught while falling takes no fall damage", null),
                        ImmutablePair.of("A player must be crouching to be caught", null));

                return new AbilityCore.Builder<>(abilityId, entries, AbilityCategory.DEVIL_FRUITS, CatchAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(KEY_TICK),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless()
                        )
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/wapu_catch.png"))
                        .build("inomissing");
            });

    public CatchAbility(AbilityCore<CatchAbility> core) {
        super(core, MissingAnimations.WAPU_CATCH, POSE_TICKS, KEY_TICK);
        this.addComponents(this.animationComponent, this.castComponent);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // All logic lives in act so checks run at the key tick, not when the gesture starts.
        this.act(entity);
    }

    private void refuse(LivingEntity entity, String key) {
        WyHelper.sendMessage(entity, Component.m_237115_(key));
        this.cooldownComponent.startCooldown(entity, 10.0F);
    }

    private void act(LivingEntity entity) {
        // A user who died during the gesture does not complete the catch.
        if (!(entity.m_9236_() instanceof ServerLevel) || !entity.m_6084_()) {
            return;
        }

        // Range is scaled by the user's size through sizedRange, starting from 64 blocks.
        LivingEntity target = AkumaTargeting.firstInSight(entity, AkumaTargeting.sizedRange(entity, RANGE),
                ent -> WapuHelper.comes(entity, ent, INSTANCE.get()));
        if (target == null) {
            this.refuse(entity, "ability.inomissing.wapu.no_ally");
            return;
        }

        // Land at the caller's side, or on the caller's own spot when the side has no room
        Vec3 facing = AkumaAim.facing(entity);
        // Gap is half of each width plus 0.3: two entities 0.6 wide give 0.6 + 0.3 = 0.9 blocks.
        double gap = (entity.m_20205_() + target.m_20205_()) * 0.5 + 0.3;
        // Offset is the facing turned a quarter turn on the horizontal plane; facing (0, 0, 1)
        // with gap 0.9 puts the ally 0.9 blocks along +x.
        Vec3 side = entity.m_20182_().m_82520_(facing.f_82481_ * gap, 0.0, -facing.f_82479_ * gap);
        Vec3 landing = WapuHelper.canLand(target, side, INSTANCE.get()) ? side
                : WapuHelper.canLand(target, entity.m_20182_(), INSTANCE.get()) ? entity.m_20182_() : null;
        if (landing == null) {
            this.refuse(entity, "ability.inomissing.wapu.no_room");
            return;
        }

        WapuHelper.warp(target, landing);
        target.m_183634_(); // a caught fall deals no damage
        // Velocity is zeroed so the ally does not keep a fall or run speed after arriving, and the
        // hurt-marked flag makes the server send that new velocity to clients.
        target.m_20256_(Vec3.f_82478_);
        target.f_19864_ = true;

        // Cooldown starts only here, so refusals cost just the short 10-tick wait from refuse.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
