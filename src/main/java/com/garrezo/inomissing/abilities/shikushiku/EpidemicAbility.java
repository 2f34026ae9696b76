/*
 * Lays a cloud, for a set time, at the point the user aims at, and the cloud keeps passing the
 * user's last given disease to creatures nearby. A use checks the disease and finds a centre, then
 * stores the centre, dimension and disease in fields and starts the continuous phase. Each tick of
 * that phase reads those fields and, once every EVERY ticks of continue time, draws the cloud and
 * infects the living creatures that pass every filter. The fields must be set before
 * startContinuity, because the tick handler does nothing while they are null, and the end of the
 * phase starts the long cooldown.
 */
package com.garrezo.inomissing.abilities.shikushiku;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Lays a cloud of the user's last given disease where they look; everyone in it catches the disease.
 */
public class EpidemicAbility extends Ability {
    /**
     * Limits the look ray trace, the distance at which a mob's own target overrides it, the aim
     * for the ground search and the distance at which the mob goal activates.
     */
    private static final float REACH = 12F;
    private static final double RADIUS = 5D;
    /**
     * Only the tooltip reads this; onUseEvent passes its own 100F to startContinuity.
     */
    private static final int HOLD = 100;       // the spread lasts 5 seconds
    /**
     * Continue ticks between two pulses of the cloud.
     */
    private static final int EVERY = 10;
    /**
     * Started only by the continuous component's end event, not on use.
     */
    private static final float COOLDOWN = 800F;

    public static final RegistryObject<AbilityCore<EpidemicAbility>> INSTANCE = MissingRegistry.registerAbility(
            "shiku_epidemic", "Epidemic", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user lays a cloud of the last disease they gave where they look. "
                                + "Everyone who is in it catches the disease for as long as its own "
                                + "ability gives it, but never the user.", null));
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, EpidemicAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(HOLD),
                                RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shiku_epidemic.png"))
                        .addGoalWrapper((data, c) -> new OneShotGoals.CloseMelee<>(data, c).setActivationDistance(REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent;
    private final ContinuousComponent continuousComponent;

    /**
     * Centre of the current cloud, set by onUseEvent just before the continuous phase starts.
     */
    @Nullable
    private Vec3 at;
    @Nullable
    private MobEffect disease;
    /**
     * Dimension the cloud was laid in; onTick ends the phase if the user's level differs.
     */
    @Nullable
    private ResourceKey<Level> laidIn;
    /**
     * Pulses already fired in this phase, reset to 0 on each new use.
     */
    private int pulses;

    public EpidemicAbility(final AbilityCore<EpidemicAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);
        // The full cooldown waits for the continuous phase to end, so it covers both a timed-out
        // phase and a stopped one.
        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::onTick)
                .addEndEvent((e, a) -> this.cooldownComponent.startCooldown(e, COOLDOWN));

        this.addComponents(this.continuousComponent, this.animationComponent);

        // Passes while the phase is already running, so a second press can reach the continuous
        // component, and otherwise only if the user's last disease exists and ShikuHelper accepts
        // it as a disease.
        this.addCanUseCheck((e, a) -> {
            MobEffect disease = ShikuHelper.last(e);
            return this.continuousComponent.isContinuous() || disease != null && ShikuHelper.isDisease(disease)
                    ? Result.success()
                    : Result.fail(Component.m_237115_("ability.inomissing.shiku.no_disease"));
        });
        // greys the slot out while nothing is primed, the button shows why
        GreyedSlots.unless(this,
                (e, a) -> this.continuousComponent.isContinuous()
                        || e.m_21023_(MissingEffects.SHIKU_PRIMED.get())
                        ? Result.success()
                        : Result.fail(Component.m_237115_("ability.inomissing.shiku.no_disease")));

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Does nothing on a second press during the phase or off the server.
        if (this.continuousComponent.isContinuous() || !(entity.m_9236_() instanceof ServerLevel level))
            return;

        MobEffect disease = ShikuHelper.last(entity);
        // A missing or unaccepted disease costs only a 10-tick cooldown and a message, not the
        // full cooldown.
        if (disease == null || !ShikuHelper.isDisease(disease)) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.shiku.no_disease"));
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }

        HitResult hit = WyHelper.rayTraceBlocksAndEntities(entity, REACH);
        Vec3 look = entity.m_20154_();
        // For a mob, the entity from m_5448_, if it is within REACH and passes m_142582_, replaces
        // the ray-trace result, so a mob lays the cloud on that entity instead of along its look
        // ray.
        if (entity instanceof Mob mob && mob.m_5448_() != null
                && mob.m_20270_(mob.m_5448_()) <= REACH && mob.m_142582_(mob.m_5448_()))
            hit = new EntityHitResult(mob.m_5448_());

        Vec3 center;
        // Three cases in order: an entity hit, a block hit, or else a ground search under a point
        // up to REACH ahead, scaled by SizeRule.aim.
        if (hit instanceof EntityHitResult eHit)
            // the middle of the hit entity's box
            center = eHit.m_82443_().m_20191_().m_82399_();
        else if (hit != null && hit.m_6662_() == HitResult.Type.BLOCK)
            center = hit.m_82450_().m_82546_(look.m_82490_(0.5D));
        else
            // nothing hit: the ground under the aimed point
            center = AkumaAim.groundUnder(entity, entity.m_146892_().m_82549_(look.m_82490_(
                    SizeRule.aim(entity, REACH))), REACH);
        // Only the ground search can leave the centre null.
        if (center == null) {
            // no ground found: nothing is laid, only a short cooldown
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }

        // Stores all cloud state before startContinuity, so the first tick already finds it.
        this.at = center;
        this.laidIn = level.m_46472_();
        this.pulses = 0;
        this.disease = disease;

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11772_,
                SoundSource.PLAYERS, 1.4F, 0.5F);

        this.animationComponent.start(entity, MissingAnimations.SHIKU_EPIDEMIC, 20);
        // Starts the 100-tick spread; the 20 given to the animation is only the animation's own
        // length.
        this.continuousComponent.startContinuity(entity, 100F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Ticks that run before the fields are set, or on the client, do nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.at == null || this.disease == null)
            return;

        // the user left the dimension the cloud was laid in
        if (level.m_46472_() != this.laidIn) {
            // Ending the phase here also runs the end event, so the full cooldown starts.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        float pulse = this.continuousComponent.getContinueTime();
        // Fires when the continue time reaches pulses * EVERY: time 0 fires the first pulse, then
        // 10, 20 and so on; if time jumps ahead, one missed pulse catches up per tick.
        if (pulse < this.pulses * EVERY)
            return;
        this.pulses++;

        Vec3 at = this.at;
        // Only the drawn cloud uses this size-scaled radius.
        double radius = RADIUS * AkumaSize.factor(entity, this, AkumaSize.Family.REACH);
        ShikuHelper.cloud(level, at, radius, this.disease);

        // each one catches the disease for as long as its own ability gives it
        int ticks = ticksOf(this.disease);
        // Candidates come from a box RADIUS wide, 2 high, around the centre, then must lie within
        // squared distance RADIUS² + 4 = 29 (about 5.4 blocks), pass the protection check, not be
        // a player when the user is a player unless m_7099_ allows it, pass mayFight, and be in
        // line of sight of the centre with no block collider in between.
        for (LivingEntity target : level.m_6443_(LivingEntity.class, new AABB(at, at).m_82377_(RADIUS, 2.0D, RADIUS),
                t -> t.m_20182_().m_82557_(at) <= RADIUS * RADIUS + 4.0D
                        && AkumaProtection.canUseAbilityAt(t, INSTANCE.get())
                        && (!(entity instanceof Player p) || !(t instanceof Player tp) || p.m_7099_(tp))
                        && AkumaAim.mayFight(entity, t, INSTANCE.get())
                        && level.m_45547_(new ClipContext(at, t.m_146892_(),
                                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity))
                                .m_6662_() == HitResult.Type.MISS))
            ShikuHelper.infect(target, this.disease, ticks, entity.m_20148_());
    }

    /**
     * Maps a disease to its infection length: wasting 300 ticks, coughing 400, feminization 2400,
     * and anything else, Fever among them, 400, which equals FeverAbility.TICKS.
     */
    private static int ticksOf(MobEffect disease) {
        if (disease == MissingEffects.SHIKU_WASTING.get())
            return 300;
        if (disease == MissingEffects.SHIKU_COUGHING.get())
            return CoughingFitAbility.TICKS;
        if (disease == MissingEffects.SHIKU_FEMINIZATION.get())
            return FeminizationAbility.TICKS;
        return CoughingFitAbility.TICKS;
    }

}
