/*
 * Casts a one-shot area attack. The user spins, and on the server the nearest living entities the
 * user may fight within RADIUS are gathered. The plant cost is then paid, and one MosaLashEntity
 * is spawned beside each target, aimed back at it. The lashes carry the damage, target and user,
 * while this class only picks targets, places stems and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.mosamosa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.MosaLashEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/** Mosa Mosa Kuzushi: a flurry of plants erupts next to up to 8 foes in a 12-block radius, each slamming into its target. */
public class MosaMosaKuzushiAbility extends Ability {

    // Plants consumed per use.
    public static final int COST = 10;

    /**
     * RADIUS bounds the entity query, the distance test, the mob goal and the tooltip. DAMAGE goes
     * unscaled to each lash, though the tooltip shows it scaled. STEM_GAP is the base spacing
     * between a target's edge and its stem, and SizeRule scales it per user.
     */
    private static final float RADIUS = 12.0F;
    private static final int MAX_TARGETS = 8;
    private static final float DAMAGE = 16.0F;
    private static final double STEM_GAP = 1.4;
    private static final float COOLDOWN = 600.0F;
    private static final int ANIMATION_TICKS = 20;

    /**
     * The goal wrapper lets mobs cast this whenever a target is between 0 and RADIUS away.
     */
    public static final RegistryObject<AbilityCore<MosaMosaKuzushiAbility>> INSTANCE = MissingRegistry.registerAbility("mosa_mosa_kuzushi", "Mosa Mosa Kuzushi",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, MosaMosaKuzushiAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("The user dances wildly, big plants rise next to all the enemies around them and slam them", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE), AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/mosa_mosa_kuzushi.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0.0F).setMaxDistance(RADIUS))
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public MosaMosaKuzushiAbility(AbilityCore<MosaMosaKuzushiAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        // This check only tests that COST plants are available; they are taken in onUseEvent once
        // targets are found.
        this.addCanUseCheck(MosaPlants.PLANTS.costing(COST));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The animation starts before the server check, so it plays on both sides.
        this.animationComponent.start(entity, ModAnimations.YAW_SPIN, ANIMATION_TICKS);
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // The box grown by RADIUS is a cube, so the squared-distance test trims its corners to a
        // sphere. The survivors are sorted nearest first, so with twelve eligible foes only the
        // eight closest are struck.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(RADIUS), e -> e != entity
                && e.m_20280_(entity) <= RADIUS * RADIUS
                && AkumaAim.mayFight(entity, e, this.getCore()))
                .stream()
                .sorted(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                .limit(MAX_TARGETS)
                .toList();
        // With nobody in range, no plants are spent and only a 10-point cooldown is set, so the
        // user can retry almost at once.
        if (targets.isEmpty()) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_target"));
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }
        // If payment fails, the method exits with no sound and no cooldown.
        if (!MosaPlants.PLANTS.pay(entity, COST))
            return;

        for (LivingEntity target : targets) {
            // Each plant rises beside the target, on the user's side, and lashes toward it.
            Vec3 outward = entity.m_20182_().m_82546_(target.m_20182_()).m_82542_(1, 0, 1);
            // A near-zero flat vector, as when the user stands straight above the target, cannot
            // be normalized, so +X is used instead.
            if (outward.m_82556_() < 1.0E-4)
                outward = new Vec3(1, 0, 0);
            else
                outward = outward.m_82541_();
            // With a scaled gap of 1.4 and a target width of 0.6, the example stem sits 1.7 blocks
            // out, at about (1.98,64,2.64).
            Vec3 stem = target.m_20182_().m_82549_(outward.m_82490_(SizeRule.reach(entity, INSTANCE.get(), STEM_GAP) + target.m_20205_() * 0.5));
            Vec3 plant = target.m_20182_().m_82546_(stem);
            // For the example's stem-to-target vector (1.02,0,1.36), atan2(-x, z) gives a yaw of
            // about -36.9 degrees.
            float yaw = (float) Math.toDegrees(Math.atan2(-plant.f_82479_, plant.f_82481_));
            level.m_7967_(new MosaLashEntity(MissingProjectiles.MOSA_LASH.get(), level, stem, yaw, target, entity, this.getCore(), DAMAGE));
        }
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144057_, SoundSource.PLAYERS, 2.0F, 0.5F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
