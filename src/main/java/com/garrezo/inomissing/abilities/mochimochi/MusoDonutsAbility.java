/*
 * An awakened ability that keeps rings of mochi standing in the air around the user. A use goes to
 * triggerContinuity for LIFE ticks. The start event clears earlier rings, shuffles four heights
 * and places one ring at each, keeping them apart. The end event removes this user's standing
 * rings within a large box, with a lump burst at each one. It then sets a cooldown that grows with
 * how long the run lasted. The list of placed spots is shared between onStart and place to keep
 * the rings spaced.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.MochiDonutEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

// Awakened only: rings of mochi stand in the air around the user for a
// while. Using it again dismisses the rings, and the longer they stood the
// longer the cooldown.
public class MusoDonutsAbility extends Ability {

    /**
     * The cooldown is MIN_COOLDOWN plus the continue time times PER_TICK. A run of 120 ticks gives
     * 320, and a full 500 gives 700, which matches the tooltip's range.
     */
    private static final float MIN_COOLDOWN = 200;
    private static final float PER_TICK = 1F;
    /**
     * How far the user's bounding box is inflated when searching for rings to remove.
     */
    private static final double GONE_ROUND = 64;

    private static final int RINGS = 4;
    /**
     * Length of the run. Rings are spawned with LIFE + 20, which is 20 more than the run.
     */
    public static final int LIFE = 500;

    /**
     * Minimum gap between rings, multiplied by the body size.
     */
    private static final double APART = 3.2D;
    /**
     * LOWEST and STEP give heights of 2.4, 3.0, 3.6 and 4.2. STEP is also the random extra height,
     * up to 0.6, added in place.
     */
    private static final double LOWEST = 2.4D;
    private static final double STEP = 0.6D;

    private static final Component STAT_RINGS = MissingRegistry.stat("mochi_rings", "Rings");

    public static final RegistryObject<AbilityCore<MusoDonutsAbility>> INSTANCE = MissingRegistry.registerAbility("mochi_muso_donuts", "Muso Donuts",
            (name, defn) -> new AbilityCore.Builder<>(name, defn, AbilityCategory.DEVIL_FRUITS, MusoDonutsAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                            Pair.of("Awakened. Rings of mochi swell in the air around the user and stay with them for a while, facing where they look. The giant arms and the spikes of the awakening come out of the rings that stand too", null),
                            Pair.of("Used again the rings go. The longer they stood the longer the cooldown", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(MIN_COOLDOWN, MIN_COOLDOWN + LIFE * PER_TICK),
                            ContinuousComponent.getTooltip((float) LIFE),
                            (entity, ability) -> new AbilityStat.Builder(STAT_RINGS, RINGS)
                                    .build().getStatDescription(),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_muso_donuts.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setUnlockCheck(MochiHelper.afterAwakening())
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addEndEvent(this::onEnd);

    public MusoDonutsAbility(AbilityCore<MusoDonutsAbility> core) {
        super(core);

        this.addComponents(this.animationComponent, this.continuousComponent);

        // Each use goes through triggerContinuity. The description says a second use is what sends
        // the rings away.
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, LIFE));
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Ring removal is server-only, but the cooldown below is set on either side.
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Only rings that are standing and owned by this user are collected, so other users'
            // rings are left alone.
            List<MochiDonutEntity> mine = level.m_6443_(MochiDonutEntity.class,
                    entity.m_20191_().m_82400_(GONE_ROUND),
                    s -> s.isStanding() && s.owner() == entity);
            // Lumps are emitted at each ring's position, raised by 0.3, before the rings are
            // discarded.
            for (MochiDonutEntity ring : mine)
                MochiHelper.lumps(level, ring.m_20182_().m_82520_(0, 0.3D, 0), 10, 0.6D);
            mine.forEach(Entity::m_146870_);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12389_, SoundSource.PLAYERS, 1.5F, 0.6F);
        }
        // The continue time is read at end time, so ending early shortens the cooldown.
        this.cooldownComponent.startCooldown(entity, MIN_COOLDOWN + this.continuousComponent.getContinueTime() * PER_TICK);
    }

    // A free spot in the air around the user, away from the rings already
    // placed; if no try fits, the last one is used.
    private Vec3 place(ServerLevel level, LivingEntity entity, List<Vec3> placed, double ride) {
        // Makes up to 16 tries. Each picks a random angle, a horizontal distance of 2 to 4 times
        // size, and a height of ride plus up to STEP, times size. For example, with size 1 and
        // ride 3.0 the distance is 2..4 and the height 3.0..3.6. A try is rejected if its box
        // fails the level check or it lies closer than APART times size to an earlier spot.
        RandomSource random = entity.m_217043_();
        float size = AkumaSpawnSize.body(entity, this);
        Vec3 at = entity.m_20182_();
        for (int attempt = 0; attempt < 16; attempt++) {
            double aim = random.m_188500_() * Math.PI * 2D;
            double distance = (2.0D + random.m_188500_() * 2.0D) * size;
            at = entity.m_20182_().m_82520_(
                    Math.cos(aim) * distance,
                    (ride + random.m_188500_() * STEP) * size,
                    Math.sin(aim) * distance);
            // A final copy is needed because the lambda can't capture the reassigned at.
            final Vec3 spot = at;
            if (!level.m_45772_(new AABB(at, at).m_82400_(0.6D * size))
                    || !placed.stream().allMatch(s -> s.m_82554_(spot) >= APART * size))
                continue;
            return at;
        }
        // The last try is returned when none fit, even one that failed the checks.
        return at;
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // Clear any rings still standing before raising new ones.
        MochiHelper.rings(level, entity, entity.m_20182_()).forEach(Entity::m_146870_);

        List<Vec3> placed = new ArrayList<>();
        RandomSource random = entity.m_217043_();
        // Collections.shuffle needs a java.util.Random, so one is seeded from the entity's own
        // random source.
        Random choices = new Random(random.m_188505_());
        List<Double> levels = new ArrayList<>();
        // Builds one height per ring from LOWEST in STEP increments, then shuffles them so the
        // order of heights varies from use to use.
        for (int i = 0; i < RINGS; i++) levels.add(LOWEST + i * STEP);
        Collections.shuffle(levels, choices);
        for (int i = 0; i < RINGS; i++) {
            Vec3 spot = place(level, entity, placed, levels.get(i));
            // Every returned spot is recorded, fallbacks included, so later rings keep their
            // distance from it.
            placed.add(spot);
            level.m_7967_(MochiDonutEntity.standing(
                    MissingProjectiles.MOCHI_DONUT.get(), level, entity, spot, LIFE + 20));
            MochiHelper.lumps(level, spot, 14, 0.8D);
        }

        // Starts the ring animation for 12 ticks and plays a sound at the user.
        this.animationComponent.start(entity, MissingAnimations.MUSO_DONUTS, 12);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12392_, SoundSource.PLAYERS, 2.0F, 0.5F);
    }

}
