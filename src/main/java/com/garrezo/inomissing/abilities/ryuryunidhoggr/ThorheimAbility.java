package com.garrezo.inomissing.abilities.ryuryunidhoggr;

import com.garrezo.akumalib.api.abilities.SwellingBlastAbility;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.ThorheimBallEntity;
import com.garrezo.inomissing.entities.ThorheimBeamEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Thorheim: charges lightning in the dragon's mouth and releases a beam that bursts into a growing sphere of lightning.
 *
 * With King's infusion: more damage, a wider burst, a longer cooldown, and Logia intangibility is bypassed.
 */
public class ThorheimAbility extends SwellingBlastAbility {
    private static final float CHARGE = 30f;
    /** Beam reach from the mouth. */
    private static final double RANGE = 56;
    /** Base beam half-width; scales with visual size. */
    private static final double WIDTH = 2.5;
    public static final int BURST = 24, GROW = 60;
    public static final float BEAM_DAMAGE = 60f, BALL_DAMAGE = 20f;
    private static final float COOLDOWN = 600f;
    public static final int KING_BURST = 42, KING_GROW = 105;
    public static final float KING_BEAM_DAMAGE = 130f, KING_BALL_DAMAGE = 40f;
    private static final float KING_COOLDOWN = 1200f;

    public static final RegistryObject<AbilityCore<ThorheimAbility>> INSTANCE = MissingRegistry.registerAbility("thorheim", "Thorheim",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
                        ImmutablePair.of("The dragon gathers lightning in its mouth and breathes it out in a beam that bursts into a huge ball of lightning", null),
                        ImmutablePair.of("With the Supreme King Haki infusion on, the lightning turns black, hits much harder, bursts wider and goes through Logia", null)});
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ThorheimAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN, KING_COOLDOWN),
                                ChargeComponent.getTooltip(CHARGE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BEAM_DAMAGE), AkumaAbilityHelper.scaledDamage(KING_BEAM_DAMAGE)),
                                RangeComponent.getTooltip((float) RANGE, RangeComponent.RangeType.LINE),
                                RangeComponent.getTooltip(24f, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/thorheim.png"))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.LIGHTNING)
                        .setSourceType(SourceType.INDIRECT)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.Area<ThorheimAbility>(mob, core).setMinDistance(0f).setMaxDistance(39.2f))
                        .build("inomissing");
            });

    private final ChargeComponent chargeComponent = new ChargeComponent(this, true).addEndEvent(this::onBreath);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private boolean king;

    public ThorheimAbility(AbilityCore<ThorheimAbility> core) {
        super(core);
        this.addComponents(this.chargeComponent, this.dealDamageComponent);
        this.addCanUseCheck(NidhoggrHelper.DRAGON);
        this.chargeComponent.addTickEvent(this::onGather);
        this.addUseEvent((entity, ability) -> {
            // Using the ability a second time while charging ends the charge early. That triggers
            // onBreath through the end event.
            if (!this.chargeComponent.isCharging()) {
                this.chargeComponent.startCharging(entity, CHARGE);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 2.0F, 0.6F);
            } else {
                this.chargeComponent.stopCharging(entity);
            }
        });
    }

    /** Stretches the reach so its horizontal part matches the aim range, capped at that range plus the eye height. */
    static double beamLength(LivingEntity entity) {
        double rule = SizeRule.aim(entity, RANGE);
        Vec3 view = entity.m_20154_();
        double hDist = Math.sqrt(view.f_82479_ * view.f_82479_ + view.f_82481_ * view.f_82481_);
        // Dividing by the horizontal share of the view vector makes the beam's horizontal travel
        // equal the aim range. The second bound keeps a steep look from blowing the length up.
        // Example: rule 56 and pitch 60 degrees give hDist 0.5, so 112 is capped at 56 plus eye
        // height. The 0.001 floor keeps a straight up or down look from dividing by zero.
        return Math.min(rule / Math.max(hDist, 0.001), rule + entity.m_20192_());
    }

    /** Point ahead of the eyes where the dragon draws breath; the distance scales with size. */
    private static Vec3 mouth(LivingEntity entity) {
        return entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(SizeRule.reach(entity, INSTANCE.get(), 3.0)));
    }

    /** sparks collect at the mouth while it charges. */
    private void onGather(LivingEntity entity, IAbility ability) {
        // Runs on the server only, and only every third tick, to thin out the spark rate while
        // charging.
        if (!(entity.m_9236_() instanceof ServerLevel sl) || entity.f_19797_ % 3 != 0) return;
        boolean king = NidhoggrHelper.kingsInfusion(entity);
        NidhoggrHelper.sparks(sl, entity, INSTANCE.get(), mouth(entity), 2, 1.5f, 0.15f, 4, king);
    }

    private void onBreath(LivingEntity entity, IAbility ability) {
        // Charging can end after the caster has stopped being a dragon. Nothing fires in that
        // case, and no cooldown starts.
        if (!(entity.m_9236_() instanceof ServerLevel sl) || !NidhoggrHelper.isDragon(entity)) return;
        // Stored in the field rather than kept local, because strikeInBlast and onBlastTick run on
        // later ticks and must use the infusion state from the moment of firing.
        king = NidhoggrHelper.kingsInfusion(entity);
        this.cooldownComponent.startCooldown(entity, king ? KING_COOLDOWN : COOLDOWN);

        Vec3 from = mouth(entity);
        Vec3 to = from.m_82549_(entity.m_20154_().m_82490_(beamLength(entity)));
        // stop the beam at terrain so it can't pass through walls.
        Vec3 hit = sl.m_45547_(new ClipContext(from, to,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, entity)).m_82450_();
        double half = SizeRule.reach(entity, INSTANCE.get(), WIDTH);
        // everything inside the beam's corridor takes the hit.
        Set<LivingEntity> beamed = new LinkedHashSet<>();
        // The box around the clipped segment, grown by the half-width, is only a coarse
        // pre-filter. The segment distance test below decides who is actually hit.
        AABB band = new AABB(from, hit).m_82400_(half);
        for (LivingEntity v : AbilityContext.fixed(() -> AkumaAim.within(entity, band, INSTANCE.get()))) {
            // only targets within the beam's width of the segment that ends at the terrain hit count.
            if (distanceToSegment(v.m_20191_().m_82399_(), from, hit) <= half + v.m_20205_() * 0.5) beamed.add(v);
        }
        // UUIDs of everyone the beam hit go to the blast, so a target is not struck again by the
        // sphere for the same firing.
        Set<UUID> already = new HashSet<>();
        for (LivingEntity v : beamed) {
            already.add(v.m_20148_());
            strike(entity, v, king ? KING_BEAM_DAMAGE : BEAM_DAMAGE);
        }

        int growTicks = king ? KING_GROW : GROW;
        // the burst scales with the visual size.
        this.startBlast(entity, hit, SizeRule.reach(entity, INSTANCE.get(), king ? KING_BURST : BURST), growTicks, already);
        // beam first, then the sphere that grows at the impact point.
        ThorheimBeamEntity beam = new ThorheimBeamEntity(MissingProjectiles.THORHEIM_BEAM.get(), sl);
        // The beam's drawn length runs from the mouth to the terrain hit, not the full reach. Its
        // visual width is 60 percent of the damage half-width.
        beam.aim(from.f_82479_, from.f_82480_, from.f_82481_, entity.m_6080_(), entity.m_146909_(), (float) from.m_82554_(hit), (float) half * 0.6f);
        beam.setKing(king);
        sl.m_7967_(beam);

        ThorheimBallEntity ball = new ThorheimBallEntity(MissingProjectiles.THORHEIM_BALL.get(), sl);
        ball.m_6034_(hit.f_82479_, hit.f_82480_, hit.f_82481_);
        // The ball gets the same radius and grow time as the damage blast, so the visual sphere
        // and the damage area grow together. The byte flag is 1 with the King's infusion and 0
        // without.
        ball.set(this.blastRadius(), growTicks, (byte) (king ? 1 : 0));
        sl.m_7967_(ball);

        // one particle burst at the impact point, only at the moment of firing.
        sl.m_8767_(ParticleTypes.f_123812_,
                hit.f_82479_, hit.f_82480_, hit.f_82481_, 1, 0, 0, 0, 0);
        // two cracks: one at the caster, one louder at the impact spot.
        sl.m_5594_(null, entity.m_20183_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 3.0F, 0.8F);
        sl.m_6263_(null, hit.f_82479_, hit.f_82480_, hit.f_82481_, SoundEvents.f_12090_, SoundSource.PLAYERS, 6.0F, 0.5F);
    }

    /** damage dealt to those caught by the sphere. */
    @Override
    protected void strikeInBlast(LivingEntity entity, LivingEntity target) {
        this.strike(entity, target, king ? KING_BALL_DAMAGE : BALL_DAMAGE);
    }

    @Override
    protected void onBlastTick(ServerLevel sl, LivingEntity entity, Vec3 center, double radius) {
        // sparks over the sphere, particles scattered on its shell and a periodic extra particle.
        NidhoggrHelper.sparks(sl, entity, INSTANCE.get(), center, 4,
                (float) (radius / SizeRule.reach(entity, INSTANCE.get(), 1.0)), 0.5f, 8, king);
        for (int i = 0; i < 8; i++) {
            // A normalized Gaussian vector gives a direction evenly spread over the sphere, and
            // scaling it by the radius puts the particle on the shell.
            Vec3 p = center.m_82549_(new Vec3(sl.f_46441_.m_188583_(), sl.f_46441_.m_188583_(), sl.f_46441_.m_188583_())
                    .m_82541_().m_82490_(radius));
            sl.m_8767_(i < 4 ? ParticleTypes.f_123813_
                    : ParticleTypes.f_123755_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
        }
        // An extra shell particle appears every fourth blast tick only.
        if (blastAge() % 4 == 0) {
            Vec3 p = center.m_82549_(new Vec3(sl.f_46441_.m_188583_(), sl.f_46441_.m_188583_(), sl.f_46441_.m_188583_())
                    .m_82541_().m_82490_(radius));
            sl.m_8767_(ParticleTypes.f_123812_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
        }
        // a dense cluster inside the sphere.
        sl.m_8767_(ParticleTypes.f_175830_,
                center.f_82479_, center.f_82480_, center.f_82481_, 24, radius * 0.5, radius * 0.5, radius * 0.5, 0.4);
    }

    private void strike(LivingEntity entity, LivingEntity target, float damage) {
        if (king) {
            // the King's infusion strike bypasses Logia.
            var source = TechniqueSource.of(entity, entity, INSTANCE.get());
            IDamageSourceHandler.getHandler(source).bypassLogia();
            // only damages targets currently open to a hit.
            if (AkumaAbilityHelper.openFrames(target))
                SizeRule.hurt(entity, INSTANCE.get(), target, source, AkumaAbilityHelper.scaledDamage(damage));
        } else {
            AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(damage));
        }
    }

    /** Distance from {@code p} to the segment {@code a–b} — how close a target sits to the line the beam is drawn along. */
    static double distanceToSegment(Vec3 p, Vec3 a, Vec3 b) {
        Vec3 ab = b.m_82546_(a);
        double lengthSq = ab.m_82556_();
        // Projects p onto the segment and clamps t to 0..1, so points beyond either end measure to
        // the nearest endpoint. A segment shorter than 0.001 is treated as the point a, which
        // avoids dividing by a near-zero length. Example: a=(0,0,0), b=(10,0,0), p=(15,3,0) gives
        // t=1 and distance 3.
        double t = lengthSq < 1.0E-6 ? 0 : Math.max(0, Math.min(1, p.m_82546_(a).m_82526_(ab) / lengthSq));
        return p.m_82554_(a.m_82549_(ab.m_82490_(t)));
    }
}
