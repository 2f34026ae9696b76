/*
 * Runs Old Age Wave on the server: the cast gathers living entities within RADIUS, gives a child
 * the caster made its age back, and hurts and ages every other target the caster may fight. It
 * then plays a glow, a growing ring of glow particles and two sounds, and starts the cooldown. The
 * ring is drawn in SPREAD_TICKS steps queued on AkumaTickQueue, so it keeps expanding for a few
 * ticks after the cast returns.
 */
package com.garrezo.inomissing.abilities.toshitoshi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Ageing;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Old Age Wave — every enemy around the user takes a hit and grows old. A
 * child the user made is spared — it gets its age back.
 */
public class OldAgeWaveAbility extends GestureCastAbility {
    private static final int POSE_TICKS = 14;
    private static final float KEY_TICK = 7.0F;
    public static final float RADIUS = 6.0F;
    public static final float DAMAGE = 8.0F;
    private static final float COOLDOWN = 800;
    /**
     * Number of ring steps; step n is queued n ticks after the cast, so the ring reaches its full
     * radius six ticks later.
     */
    private static final int SPREAD_TICKS = 6;

    public static final RegistryObject<AbilityCore<OldAgeWaveAbility>> INSTANCE = MissingRegistry.registerAbility("old_age_wave", "Old Age Wave",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user shines with their power and every enemy around them grows old and takes some damage. A child the user made gets its age back instead.", null));
                return new AbilityCore.Builder<OldAgeWaveAbility>(id, name, AbilityCategory.DEVIL_FRUITS, OldAgeWaveAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(ArrayUtils.addAll(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ToshiHelper.castLine(KEY_TICK), RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE))}, ArrayUtils.add(Ageing.statLines(), AkumaSourceTooltip.iconless())))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/old_age_wave.png"))
                        .addGoalWrapper((mob, c) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, c).setActivationDistance(5)))
                        .build("inomissing");
            });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public OldAgeWaveAbility(AbilityCore<OldAgeWaveAbility> core) {
        super(core, MissingAnimations.TOSHI_OLD_AGE_WAVE, POSE_TICKS, KEY_TICK);
        // cast relies on rangeComponent to find targets and on dealDamageComponent to apply the
        // hit.
        this.addComponents(this.animationComponent, this.castComponent, this.rangeComponent, this.dealDamageComponent);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel world)) return;
        for (LivingEntity nearby : this.rangeComponent.<LivingEntity>getTargetsInArea(entity, RADIUS)) {
            // The protection check runs before the child check, so even a made child standing
            // where abilities are blocked is neither restored nor hurt.
            if (nearby == entity || !AkumaProtection.canUseAbilityAt(nearby, INSTANCE.get())) continue;
            // Checked before mayFight, so a child the caster made always gets its age back and is
            // never damaged, whether or not the caster could fight it.
            if (ToshiTsukiAbility.madeChild(entity, nearby)) {
                ToshiTsukiAbility.giveBack(nearby);
                continue;
            }
            // The conditions short-circuit in order: ageing happens only if the hit actually
            // landed, and a target that cannot age still takes the damage.
            if (AkumaAim.mayFight(entity, nearby, INSTANCE.get())
                    && dealDamageComponent.hurtTarget(entity, nearby, AkumaAbilityHelper.scaledDamage(DAMAGE))
                    && Ageing.canAge(nearby)) {
                Ageing.age(world, entity, nearby);
                ToshiHelper.changed(entity, nearby);
            }
        }
        // Only the visuals use the size-scaled radius; the targets above were found with the plain
        // RADIUS passed to getTargetsInArea.
        ring(world, entity, RADIUS * AkumaSize.factor(entity, this, AkumaSize.Family.REACH));
        world.m_5594_(null, entity.m_20183_(), SoundEvents.f_12049_, SoundSource.PLAYERS, 1.2F, 0.6F);
        world.m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.5F, 0.5F);
        // Started after every target is handled, and also when nothing was in range.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** A glow at the user, then a ring of glow that grows out to the radius over SPREAD_TICKS ticks. */
    private static void ring(ServerLevel world, LivingEntity entity, double radius) {
        Vec3 eye = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.4, 0);
        ToshiHelper.glow(world, eye, 30, entity.m_20205_());
        ToshiHelper.sparkle(world, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.6, 0),
                6, entity.m_20205_(), 0.6F * entity.m_20206_() / 1.8F);
        ToshiHelper.ring(world, eye, (float) radius);
        for (int wave = 1; wave <= SPREAD_TICKS; wave++) {
            // Each step draws a circle of radius × wave / 6. With a radius of 6, step 1 gives r =
            // 1 with max(12, 8) = 12 points, and step 6 gives r = 6 with 48 points.
            double r = radius * wave / SPREAD_TICKS;
            int points = (int) Math.max(12, r * 8);
            // r and points are fresh locals on each pass, so every queued task draws its own
            // circle size.
            AkumaTickQueue.runIn(wave, () -> {
                for (int i = 0; i < points; i++) {
                    // Spaces the points evenly around a full turn in the horizontal plane at eye
                    // height.
                    double angle = Math.PI * 2 * i / points;
                    ToshiHelper.glow(world, eye.m_82520_(Math.cos(angle) * r, 0, Math.sin(angle) * r), 1, 0.05);
                }
            });
        }
    }
}
