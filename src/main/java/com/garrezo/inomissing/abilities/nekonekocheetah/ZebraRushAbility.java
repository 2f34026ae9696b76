package com.garrezo.inomissing.abilities.nekonekocheetah;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * ES: Zebra Rush: el usuario en forma guepardo recorre en zigzag a los enemigos
 * que lo rodean, 6 pasadas en 3s. Cada enemigo que cruza una pasada recibe un
 * golpe de garra (5 de daño).
 *
 * EN: Zebra Rush: the user in cheetah form rushes in a zigzag through the
 * enemies around them, 6 passes in 3s. Each enemy crossed by a pass is hit by
 * a claw (5 damage).
 */
public class ZebraRushAbility extends Ability {

    private static final int PASSES = 6;
    /** Ticks entre pasadas (10 = 0,5s). */
    public static final int EVERY = 10;
    public static final int PASS_TICKS = 6;
    /** Tick dentro de cada ciclo de {@link #EVERY} en el que se hace el pase. */
    private static final int HIT_AT = 3;
    /** Radio en el que busca nuevos enemigos. */
    private static final float RADIUS = 12F;
    /** Daño de la garra por pase. */
    private static final float DAMAGE = 5F;
    /** Distancia pasado el objetivo, desvío lateral y margen de cruce del golpe. */
    private static final double PAST = 3D;
    private static final double SIDE = 2D;
    private static final double CROSS = 0.6D;
    /** Separación entre rayos amarillos al trazar los pases de zigzag. */
    private static final double BOLT_EVERY = 0.4D;
    private static final float COOLDOWN = 800F;

    private static final Component STAT_PASSES = MissingRegistry.stat("zebra_rush_passes", "Passes");

    public static final RegistryObject<AbilityCore<ZebraRushAbility>> INSTANCE = MissingRegistry
            .registerAbility("zebra_rush", "Zebra Rush",
                    (abID, abDisplay) -> new AbilityCore.Builder<>(abID, abDisplay, AbilityCategory.DEVIL_FRUITS, ZebraRushAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abID,
                                    ImmutablePair.of("While in a cheetah form, the user rushes through the enemies around in a lightning zigzag, 6 times in 3 seconds. Each enemy crossed by a pass gets hit by a claw", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                    RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                    (user, self) -> new AbilityStat.Builder(STAT_PASSES, PASSES).build().getStatDescription(),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/zebra_rush.png"))
                            .setSourceHakiNature(SourceHakiNature.HARDENING)
                            .setSourceType(SourceType.PHYSICAL)
                            .addGoalWrapper((entity, core) -> new OneShotGoals.CloseMelee<>(entity, core)
                                    .setActivationDistance(8F))
                            .build("inomissing"));

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    private final Map<UUID, Integer> crossed = new HashMap<>();

    private LivingEntity target;
    private int passes;
    private int ticks;

    public ZebraRushAbility(AbilityCore<ZebraRushAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(CheetahHelper.EITHER_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Runs only on the server and only while the ability is not already continuous, so a
        // repeated use cannot reset the state of a running rush.
        if (this.continuousComponent.isContinuous() || entity.m_9236_().m_5776_())
            return;

        // This is a probe only. The real target is chosen again on each pass in onTick, so a rush
        // can start with one enemy in range and switch to another.
        if (this.next(entity) == null) {
            this.cooldownComponent.startCooldown(entity, 10F); // sin nada cerca: solo un cooldown corto
            return;
        }

        // Per-use state is reset here because the same ability instance is reused. Stale crossed
        // counts would skew the target order of the next rush.
        this.crossed.clear();
        this.target = null;
        this.passes = 0;
        this.ticks = 0;
        this.continuousComponent.startContinuity(entity, 60F); // 60 ticks: PASSES pasadas cada EVERY ticks
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
            return;

        entity.f_19789_ = 0F; // sin daño de caída durante la carrera

        // Post-increment means the first pass fires when ticks was 3, then at 13, 23 and so on,
        // every 10 ticks. Six passes land at 3, 13, 23, 33, 43 and 53, all inside the 60-tick
        // continuity. The passes guard stops a seventh pass if the window were ever longer.
        if (this.ticks++ % EVERY == HIT_AT && this.passes < PASSES) {
            this.target = this.next(entity);
            // No visible enemy left ends the rush early. onEnd still runs and applies the full
            // cooldown.
            if (this.target == null) {
                this.continuousComponent.stopContinuity(entity);
                return;
            }
            this.pass(entity, level, this.target);
            this.passes++;
        }

        // si el objetivo murió o cambió de mundo, busca otro; entre pasadas
        // se queda mirando al objetivo
        if (this.target != null && (!this.target.m_6084_() || this.target.m_9236_() != level))
            this.target = this.next(entity);

        if (this.target != null)
            entity.m_7618_(EntityAnchorArgument.Anchor.EYES, this.target.m_146892_());
    }

    /**
     * El siguiente enemigo visible dentro del radio: el que menos veces ha
     * cruzado y, a igualdad, el más cercano.
     */
    private LivingEntity next(LivingEntity entity) {
        // The crossed count is the primary key, so the zigzag spreads over every nearby enemy
        // before revisiting one. Ties go to the nearest by squared distance. Entities out of line
        // of sight are never picked.
        return AkumaAim.around(entity, RADIUS, INSTANCE.get()).stream()
                .filter(e -> e.m_6084_() && entity.m_142582_(e))
                .min(Comparator
                        .comparingInt((LivingEntity e) -> this.crossed.getOrDefault(e.m_20148_(), 0))
                        .thenComparingDouble(e -> e.m_20280_(entity)))
                .orElse(null);
    }

    /** Lado del zigzag de cada pase: alterna entre pasadas pares e impares. */
    public static int side(int pass) {
        // Pass 0 goes to +side, pass 1 to -side, and so on. passes is read before it is
        // incremented, so the first pass swings to the +side.
        return pass % 2 == 0 ? 1 : -1;
    }

    /**
     * Traza el pase del zigzag hacia el objetivo (origen, esquina a la altura
     * del objetivo y destino pasado el objetivo hacia un lado). Si no puede
     * aterrizar ahí, prueba justo al costado del objetivo y, si tampoco, se
     * queda en el origen. El objetivo y los enemigos que toca el recorrido
     * reciben el golpe de garra.
     */
    private void pass(LivingEntity entity, ServerLevel level, LivingEntity target) {
        Vec3 origin = entity.m_20182_();
        Vec3 toTarget = target.m_20182_().m_82546_(origin).m_82542_(1, 0, 1);
        // When the user stands almost exactly above the target, the horizontal vector has
        // near-zero length, so its facing is used instead of normalizing that vector.
        Vec3 ahead = toTarget.m_82556_() < 0.0001D ? AkumaAim.facing(entity) : toTarget.m_82541_();
        // This is the horizontal perpendicular to ahead, (x, z) to (-z, x). Multiplied by
        // side(pass), it gives the left or right swing of the zigzag.
        Vec3 side = new Vec3(-ahead.f_82481_, 0, ahead.f_82479_);

        // The landing point is PAST beyond the target's centre plus half its width. With a width
        // of 0.6 and an unscaled reach of 3, that is 3.3 blocks past the centre.
        double past = AkumaSize.reachOf(entity, INSTANCE.get(), PAST) + target.m_20205_() / 2D;
        double sideDist = AkumaSize.reachOf(entity, INSTANCE.get(), SIDE);
        int s = side(this.passes);

        // The corner keeps the user's own Y, so the first leg is level. The height change happens
        // only on the second leg toward end.
        Vec3 corner = new Vec3(target.m_20185_(), entity.m_20186_(), target.m_20189_());
        double viewY = entity.m_20206_() * 0.5;
        Vec3 end = new Vec3(target.m_20185_(), target.m_20186_(), target.m_20189_())
                .m_82549_(ahead.m_82490_(past))
                .m_82549_(side.m_82490_(sideDist * s));

        // Both fallbacks are checked with the same corner. If neither lands, end equals origin,
        // and the pass still hits and draws bolts without moving the user.
        if (!this.landsAt(entity, level, origin, corner, end)) {
            // destino bloqueado (pared, hueco, fluido o zona protegida): se
            // queda al costado del objetivo por el lado del zigzag, o si
            // tampoco se puede, en el origen
            end = target.m_20182_().m_82549_(side
                    .m_82490_((target.m_20205_() + entity.m_20205_()) / 2D + 0.2D).m_82490_(s));
            if (!this.landsAt(entity, level, origin, corner, end))
                end = origin;
        }

        // golpe de garra al objetivo y a cada enemigo que toca alguno de los
        // dos tramos del recorrido
        AABB corridor = new AABB(origin, corner).m_82367_(new AABB(corner, end))
                .m_82377_(CROSS + entity.m_20205_() / 2D, viewY, CROSS + entity.m_20205_() / 2D);
        for (LivingEntity hit : AkumaAim.within(entity, corridor, INSTANCE.get())) {
            AABB box = hit.m_20191_().m_82400_(CROSS + entity.m_20205_() / 2D);
            Vec3 a = origin.m_82520_(0, viewY, 0);
            Vec3 b = corner.m_82520_(0, viewY, 0);
            Vec3 c = end.m_82520_(0, viewY, 0);
            // The main target is always hit. Any other entity counts only if either leg, taken at
            // half the user's height, passes through its inflated box or starts or ends inside it.
            boolean missed = hit != target
                    && box.m_82371_(a, b).isEmpty()
                    && box.m_82371_(b, c).isEmpty()
                    && !box.m_82390_(a) && !box.m_82390_(c);
            if (missed)
                continue;
            // Only hits that land add to crossed, so an enemy that blocked or was immune stays
            // preferred for the next pass.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, hit, AkumaAbilityHelper.scaledDamage(DAMAGE)))
                this.crossed.merge(hit.m_20148_(), 1, Integer::sum);
        }

        // rayos del zigzag sobre ambos tramos
        bolt(level, origin.m_82520_(0, viewY, 0), corner.m_82520_(0, viewY, 0));
        bolt(level, corner.m_82520_(0, viewY, 0), end.m_82520_(0, viewY, 0));

        // A player is moved through its connection so the client accepts the new position. Other
        // entities use a plain teleport.
        if (entity instanceof ServerPlayer player)
            player.f_8906_.m_9774_(end.f_82479_, end.f_82480_, end.f_82481_,
                    player.m_146908_(), player.m_146909_());
        else
            entity.m_6021_(end.f_82479_, end.f_82480_, end.f_82481_);
        // Velocity is zeroed so momentum from before the teleport does not carry the user past
        // end.
        entity.m_20256_(Vec3.f_82478_);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1F, 1.6F);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12517_, SoundSource.PLAYERS, 0.6F, 1.8F);
    }

    /**
     * ¿Se puede recorrer origen→esquina→destino sin chocar y aterrizar en el
     * destino (espacio libre, suelo firme, sin fluidos, zona no protegida)?
     */
    private boolean landsAt(LivingEntity entity, ServerLevel level, Vec3 origin, Vec3 corner, Vec3 end) {
        Vec3 up = new Vec3(0, entity.m_20206_() * 0.5, 0);
        BlockPos feet = BlockPos.m_274446_(end);
        BlockPos body = BlockPos.m_274446_(end.m_82520_(0, entity.m_20192_(), 0));
        // The rays start at half height, so low steps and carpets do not count as blocking. The
        // box test checks the user's current hitbox shifted to end.
        return this.clear(entity, level, origin.m_82549_(up), corner.m_82549_(up))
                && this.clear(entity, level, corner.m_82549_(up), end.m_82549_(up))
                && level.m_45756_(entity, entity.m_20191_().m_82383_(end.m_82546_(entity.m_20182_())))
                && !level.m_8055_(feet.m_7495_()).m_60812_(level, feet.m_7495_()).m_83281_()
                && level.m_6425_(feet).m_76178_() && level.m_6425_(body).m_76178_()
                && AkumaProtection.canUseAbilityAt(level, feet, INSTANCE.get());
    }

    private boolean clear(LivingEntity entity, ServerLevel level, Vec3 from, Vec3 to) {
        return level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS;
    }

    private void bolt(ServerLevel level, Vec3 from, Vec3 to) {
        // There is at least one step, so a zero-length leg still draws particles at both points.
        // The loop is inclusive, so both endpoints are drawn. A 2-block leg gives 5 steps and 6
        // bolts.
        int steps = Math.max(1, (int) Math.ceil(from.m_82554_(to) / BOLT_EVERY));
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_165921_(to, i / (double) steps);
            ParticleBursts.burst(level, MissingParticles.CHEETAH_BOLT, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.05, 0.05, 0.05, 0);
            // A streak is drawn on every third bolt point, starting at the first one.
            if (i % 3 == 0)
                ParticleBursts.burst(level, MissingParticles.CHEETAH_STREAK, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.1, 0.1, 0.1, 0);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
