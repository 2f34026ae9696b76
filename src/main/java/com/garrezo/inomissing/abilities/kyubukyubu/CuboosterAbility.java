/*
 * Fires the user's held cubes as a timed volley. A use starts an animation and a continuous phase
 * six beats long. On each tick the ability checks whether the next beat has come, and if so it
 * hurls the lowest-slot cube at the first fightable entity in sight, or at a point straight ahead.
 * The phase ends early once no cubes remain, and the end event then stops the animation and starts
 * the cooldown. The hurled counter is shared by the use event and the tick event, and it is reset
 * only when a new volley starts.
 */
package com.garrezo.inomissing.abilities.kyubukyubu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.KyubuCubeEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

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
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class CuboosterAbility extends Ability
{

    /**
     * Ticks between two hurls. With six beats per volley, this caps a volley at six cubes.
     */
    private static final int BEAT = 3;
    private static final float REACH = 24;
    /**
     * Damage passed to each hurled cube, so a full volley of six cubes deals it six times.
     */
    private static final float DAMAGE = 3.5f;
    private static final double SPEED = 1.3;
    private static final float COOLDOWN = 160;

    public static final RegistryObject<AbilityCore<CuboosterAbility>> INSTANCE = MissingRegistry.registerAbility("cubooster", "Cubooster", (abilityId, registryName) -> {
        Pair[] desc = new Pair[] { ImmutablePair.of("Needs cubes taken with Cubreak. The user hurls their floating cubes one after another at the enemy they are looking at, up to 6 cubes, the damage is for each cube", null) };
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId, desc);
        return new AbilityCore.Builder(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, CuboosterAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                    AkumaSourceTooltip.iconless()
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/cubooster.png"))
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .setSourceType(SourceType.PROJECTILE)
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick).addEndEvent(this::onEnd);

    /**
     * Beats already handled in the current volley, including a beat on which the cube list turned
     * out to be empty.
     */
    private int hurled;

    public CuboosterAbility(final AbilityCore<CuboosterAbility> core)
    {
        super(core);

        this.addComponents(animationComponent, continuousComponent);

        // Passes while a volley runs, so a second press reaches onUseEvent, which ignores it.
        // Otherwise it fails with the needs-cubes message when no cube is held. The same check is
        // also given to GreyedSlots.unless.
        final Ability.ICanUseEvent hasCubes = (entity, ability) -> {
            if (continuousComponent.isContinuous())
                return Result.success();
            if (KyubuHelper.cubes(entity).isEmpty())
                return Result.fail(Component.m_237115_("ability.inomissing.needs_cubes"));
            return Result.success();
        };

        this.addCanUseCheck(hasCubes);
        GreyedSlots.unless(this, hasCubes);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(final LivingEntity entity, final IAbility ability)
    {
        // A press during a running volley must not reset hurled or restart the timer.
        if (continuousComponent.isContinuous())
            return;

        hurled = 0;
        // Six beats of three ticks make 18 ticks, used for both the animation and the continuous
        // phase so that the two run for the same length.
        int timeLimit = BEAT * 6;

        animationComponent.start(entity, MissingAnimations.KYUBU_CUBOOSTER, timeLimit);
        continuousComponent.startContinuity(entity, timeLimit);
    }

    private void onTick(final LivingEntity entity, final IAbility ability)
    {
        // Hurling and sound run only on the server; the client skips the tick.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // Throttle: cube k, counting from 1, waits until the continuous time reaches (k-1)*BEAT,
        // so throws come at 0, 3, 6, 9, 12 and 15.
        if (continuousComponent.getContinueTime() < hurled * BEAT)
            return;
        hurled++;

        List<KyubuCubeEntity> cubes = KyubuHelper.cubes(entity);
        if (cubes.isEmpty())
        {
            continuousComponent.stopContinuity(entity);
            return;
        }

        // cubes() sorts by slot, so the lowest-slot cube goes first.
        KyubuCubeEntity cube = cubes.get(0);

        // Aims at the middle of the target's height. With no target, the aim point is REACH blocks
        // out from the eyes along the look direction, so the cube still flies where the user
        // faces.
        LivingEntity target = AkumaTargeting.firstInSight(entity, REACH, e -> AkumaAim.mayFight(entity, e, getCore()));
        Vec3 to = target != null ? target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0)
                : entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(REACH));
        // The offset from the cube's position to the aim point is passed as the direction, with
        // the fixed speed and the per-cube damage.
        cube.hurl(to.m_82546_(cube.m_20182_()), SPEED, getCore(), DAMAGE);

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 0.7f, 0.6f);

        // The cube just hurled was the last one held.
        if (cubes.size() == 1)
            continuousComponent.stopContinuity(entity);
    }

    private void onEnd(final LivingEntity entity, final IAbility ability)
    {
        // Registered as the end event of the continuous phase, so the cooldown starts when the
        // volley stops rather than when it is used.
        animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
