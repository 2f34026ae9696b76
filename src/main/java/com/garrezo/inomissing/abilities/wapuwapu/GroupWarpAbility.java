package com.garrezo.inomissing.abilities.wapuwapu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

// GROUP WARP — the user warps where they look and takes the allies around them along.
public class GroupWarpAbility extends GestureCastAbility {

    /**
     * The charge length passed to the gesture cast; the tooltip shows it as the charge time.
     */
    private static final int KEY_TICK = 5;
    private static final int POSE_TICKS = 10;
    /**
     * Full cooldown in ticks after a successful warp; a refused warp uses 10 instead.
     */
    private static final float COOLDOWN = 600F;
    private static final double RANGE = 40.0;
    // Radius around the user within which allies are taken along.
    private static final double AROUND = 5.0;
    private static final Component STAT_AROUND = MissingRegistry.stat("wapu_group_warp_around", "Takes Allies Within");
    /**
     * The description promises crouching players only; that rule lives in WapuHelper.comes, so
     * keep both in step.
     */
    public static final RegistryObject<AbilityCore<GroupWarpAbility>> INSTANCE = MissingRegistry.registerAbility("wapu_group_warp", "Group Warp", (id, name) ->
            new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, GroupWarpAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user warps where they look with the allies around them", null),
                            Pair.of("A player must be crouching to be taken", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(KEY_TICK),
                            RangeComponent.getTooltip((float) RANGE, RangeComponent.RangeType.LINE),
                            (entity, ability) -> new AbilityStat.Builder(STAT_AROUND, (int) AROUND)
                                    .withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/wapu_group_warp.png"))
                    .build("inomissing"));

    public GroupWarpAbility(AbilityCore<GroupWarpAbility> core) {
        super(core, MissingAnimations.WAPU_GROUP_WARP, POSE_TICKS, KEY_TICK);
        this.addComponents(this.animationComponent, this.castComponent);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        this.act(entity);
    }

    /**
     * Sends the translated message and puts the ability on a 10 tick cooldown so a failed aim can
     * be retried quickly.
     */
    private void refuse(LivingEntity entity, String key) {
        WyHelper.sendMessage(entity, Component.m_237115_(key));
        // A failed warp only gets a short cooldown.
        this.cooldownComponent.startCooldown(entity, 10.0F);
    }

    private void act(LivingEntity entity) {
        // Only the server moves entities, and a dead user does nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
            return;

        // The aim range is scaled by the user's size before the landing spot is looked for.
        Vec3 landing = WapuHelper.landing(entity, entity,
                SizeRule.aim(entity, AkumaTargeting.sizedRange(entity, RANGE)), INSTANCE.get());
        // A landing under one block from the user (squared distance below 1.0) counts as no warp
        // at all.
        if (landing == null || landing.m_82557_(entity.m_20182_()) < 1.0) {
            this.refuse(entity, "ability.inomissing.wapu.no_room");
            return;
        }

        // Allies are gathered before the user warps, relative to where the user stood.
        Vec3 origin = entity.m_20182_();

        // The box is a cube of half-size AROUND; the squared-distance test trims it to a sphere,
        // e.g. 5.0 gives 25.0.
        List<LivingEntity> chain = level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(AROUND),
            (target) -> target.m_20280_(entity) <= AROUND * AROUND && WapuHelper.comes(entity, target, INSTANCE.get()));

        // The user moves only after the list is built, so the search is still centred on the old
        // spot.
        WapuHelper.warp(entity, landing);

        // An ally that fits neither spot is skipped and the loop goes on; the user's cooldown
        // starts either way.
        for (LivingEntity target : chain) {
            // Each ally keeps its offset from the user, so the group is not stacked in one point.
            Vec3 keeping = landing.m_82549_(target.m_20182_().m_82546_(origin));

            // The offset spot is only used if the line from the landing to it is clear; it is then
            // dropped to the ground beneath it, if there is ground close enough.
            boolean over = level.m_45547_(new ClipContext(landing.m_82520_(0.0, 0.5, 0.0),
                keeping.m_82520_(0.0, 0.5, 0.0), ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, entity)).m_6662_() == HitResult.Type.MISS;
            // Both points of the clear-line test are lifted half a block so low ground edges do
            // not block it.
            Vec3 for_his = over ? AkumaAim.groundUnder(entity, keeping.m_82520_(0.0, 0.5, 0.0), 2.5) : null;

            // Otherwise the ally lands on the user's own landing spot.
            if (for_his != null && WapuHelper.canLand(target, for_his, INSTANCE.get()))
                WapuHelper.warp(target, for_his);
            else if (WapuHelper.canLand(target, landing, INSTANCE.get()))
                WapuHelper.warp(target, landing);
            // otherwise the ally stays behind
        }

        // The full cooldown starts even if no ally came along.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
