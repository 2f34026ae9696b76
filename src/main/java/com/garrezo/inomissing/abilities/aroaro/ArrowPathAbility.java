/*
 * Runs a two-mode ability that, on the server, spawns either a flat path entity or a rideable bird
 * entity and keeps a continuous phase going while that entity lives. A use press spawns the entity
 * for the current mode and starts continuity, and a second press during continuity stops it. Each
 * tick switches the skating animation from the user's movement on the path, and ends continuity
 * once the tracked entity is gone. The end event removes whatever is still alive, clears the
 * shared fields and starts the cooldown for the mode, which cannot change while continuity runs.
 */
package com.garrezo.inomissing.abilities.aroaro;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.AroBirdEntity;
import com.garrezo.inomissing.entities.AroPathEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Arrow Path (PATH mode) — a flat path of arrows unrolls from the user's feet; the user skates
 * fast along it while anyone else on it is carried to its end and cannot stop. Looking up, it
 * becomes a platform that lifts the user. BIRD mode — the user makes a bird of arrows and flies
 * on it; up to two other players can ride along.
 */
public class ArrowPathAbility extends Ability {
    /**
     * Base length and width of the path, scaled per user in onUseEvent, so the spawned path may
     * differ from these numbers.
     */
    public static final float LENGTH = 20f, WIDTH = 1.5f;
    public static final float UNROLL = 2f;
    /**
     * Path lifetime and continuity length in ticks; the tooltip shows it as 200 / 20 = 10 seconds.
     */
    public static final int LIFE = 200;
    public static final double SKATE = 2.2;
    public static final double CARRY_SPEED = 0.6;
    public static final int CARRY_TICKS = 60;
    public static final float PLATFORM = 6f;
    public static final double RISE = 3.0;
    /**
     * A pitch below this, meaning the user is looking upward, picks the platform variant over the
     * flat path.
     */
    private static final float UP_PITCH = -35f;
    private static final float COOLDOWN = 360f;
    /**
     * Bird lifetime and continuity length in ticks, shown as 600 / 20 = 30 seconds.
     */
    public static final int BIRD_LIFE = 600;
    public static final int PASSENGERS = 2;
    private static final float BIRD_COOLDOWN = 1200f;
    private static final Component STAT_SKATE = MissingRegistry.stat("aro_path_skate", "Skating Speed");
    private static final Component STAT_CARRIED = MissingRegistry.stat("aro_path_carried", "Others Carried (s)");
    private static final Component STAT_TIME = MissingRegistry.stat("aro_path_time", "Duration (s)");
    private static final Component STAT_PASSENGERS = MissingRegistry.stat("aro_bird_passengers", "Passengers");

    /**
     * The two description texts follow the Mode order: the first describes PATH, the second BIRD.
     */
    public static final RegistryObject<AbilityCore<ArrowPathAbility>> INSTANCE = MissingRegistry.registerAbility("arrow_path", "Arrow Path", (abilityId, abilityName) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId, 
            Pair.of("A flat path of arrows unrolls from the user's feet. The user skates fast on it while anyone else on it is carried along to its end"
            + " and cannot stop, unless they jump off. Looking up it becomes a platform that lifts the user into the air.", null),
            Pair.of("The user makes a bird of arrows and flies on it. Up to 2 other players can climb on.", null));

        return new AbilityCore.Builder<ArrowPathAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, ArrowPathAbility::new)
            .addDescriptionLine(desc)
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/arrow_path.png"))
            .build("inomissing");
    });

    private final AnimationComponent animationComponent;
    private final ContinuousComponent continuousComponent;
    private final AltModeComponent<Mode> modeComponent;

    /**
     * Path spawned by the current PATH use; onTick reads it for skating and ending, and onEnd
     * discards it and nulls it.
     */
    @Nullable
    private AroPathEntity path;
    /**
     * Bird spawned by the current BIRD use; onTick checks it is alive, and onEnd takes it apart
     * with comeApart.
     */
    @Nullable
    private AroBirdEntity bird;
    /**
     * Whether the skate animation is playing, so the animation starts or stops only when this
     * changes and not on every tick.
     */
    private boolean skating;

    public ArrowPathAbility(AbilityCore<ArrowPathAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
        // Mode changes are refused while continuity runs, so the mode read in onTick and onEnd
        // matches the entity the running use spawned.
        this.modeComponent = new AltModeComponent<>(this, Mode.class, Mode.PATH)
            .addChangeModeEvent((entity, abl, mode) -> {
                if (this.continuousComponent.isContinuous()) {
                    return false;
                }
                this.setDisplayName(mode.title());
                this.setDisplayIcon(mode.icon());
                return true;
            });

        this.addComponents(this.animationComponent, this.continuousComponent, this.modeComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second press during continuity ends it early, which runs onEnd and so starts the
        // cooldown.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Entities are only spawned server-side; on the client the press does nothing more.
        if (!(entity.m_9236_() instanceof ServerLevel world)) {
            return;
        }

        if (this.modeComponent.getCurrentMode() == Mode.BIRD) {
            var created = (AroBirdEntity) MissingMobs.ARO_BIRD.get().m_20615_(world);
            // If no bird is created, continuity never starts, so no cooldown follows.
            if (created == null) {
                return;
            }
            created.make(entity, entity.m_20182_(), BIRD_LIFE);
            AkumaSpawnSize.bodySized(created, entity, this);
            world.m_7967_(created);
            // The user mounts the new bird straight away.
            entity.m_7998_(created, true);
            this.bird = created;

            AroHelper.strips(world, entity.m_20182_().m_82520_(0, 0.5, 0), 30, 2);
            AroHelper.sound(world, entity.m_20182_(), SoundEvents.f_12230_, 1.0F, 0.8F);
            // Continuity lasts as long as the bird's own lifetime, so both run out together unless
            // the bird is lost sooner.
            this.continuousComponent.startContinuity(entity, (float) BIRD_LIFE);
            return;
        }

        boolean platform = entity.m_146909_() < UP_PITCH;
        float yaw = entity.m_146908_();

        // The direction is built from yaw with pitch 0, so it is horizontal whatever the user's
        // pitch.
        Vec3 dir = Vec3.m_82498_(0, yaw);
        // The platform starts one block behind the user, raised by RISE scaled for the user; the
        // flat path starts half a block in front at foot height. With yaw 0, dir is (0, 0, 1), so
        // the flat origin is the position plus (0, 0, 0.5).
        Vec3 origin = platform
            ? entity.m_20182_().m_82546_(dir.m_82490_(1.0)).m_82520_(0, AkumaSpawnSize.around(entity, this, RISE), 0)
            : entity.m_20182_().m_82549_(dir.m_82490_(0.5));

        // The platform asks reach for a base of 6.0 instead of LENGTH, so it is a short pad rather
        // than a long path.
        float length = (float) AroHelper.reach(entity, INSTANCE.get(), platform ? 6.0 : (double) LENGTH);
        float width = (float) AkumaSpawnSize.around(entity, this, WIDTH);
        var created = new AroPathEntity(MissingProjectiles.ARO_PATH.get(), world, entity, origin, yaw,
            length, width, LIFE);
        world.m_7967_(created);

        // The user is lifted to the platform height at the same x and z, and fall distance is
        // reset so earlier falling does not carry over.
        if (platform) {
            entity.m_6021_(entity.m_20185_(), origin.f_82480_, entity.m_20189_());
            entity.f_19789_ = 0;
        }

        this.path = created;
        AroHelper.swish(world, origin, 0.9F);
        this.animationComponent.start(entity, MissingAnimations.ARO_STEER, 10);
        this.continuousComponent.startContinuity(entity, (float) LIFE);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Skating needs a live path that bears the user plus horizontal movement since the last
        // tick above 0.05 in x plus z change: moves of 0.03 and 0.03 give 0.06 and count, 0.02 and
        // 0.02 give 0.04 and do not.
        boolean skateNow = this.path != null && this.path.m_6084_() && this.path.bears(entity)
            && Math.abs(entity.m_20185_() - entity.f_19854_) + Math.abs(entity.m_20189_() - entity.f_19856_) > 0.05;
        if (skateNow != this.skating) {
            this.skating = skateNow;
            if (skateNow) {
                this.animationComponent.start(entity, MissingAnimations.ARO_SKATE, LIFE);
            } else {
                this.animationComponent.stop(entity);
            }
        }

        // In BIRD mode the bird is checked, otherwise the path; a null field counts as gone too.
        boolean gone = this.modeComponent.getCurrentMode() == Mode.BIRD
            ? this.bird == null || !this.bird.m_6084_()
            : this.path == null || !this.path.m_6084_();
        // Continuity is not ended while its elapsed time is 2 or less, even if the entity already
        // reads as gone.
        if (gone && this.continuousComponent.getContinueTime() > 2) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Either entity may already be dead; only living ones are removed, the path by discarding
        // it and the bird through comeApart.
        if (this.path != null && this.path.m_6084_()) {
            this.path.m_146870_();
        }
        if (this.bird != null && this.bird.m_6084_()) {
            this.bird.comeApart();
        }
        this.path = null;
        this.bird = null;
        // The skate animation is stopped only if it was running, leaving the flag false for the
        // next use.
        if (this.skating) {
            this.skating = false;
            this.animationComponent.stop(entity);
        }
        // The mode-change guard keeps the current mode equal to the mode used, so the bird gets
        // 1200 and the path 360.
        this.cooldownComponent.startCooldown(entity, this.modeComponent.getCurrentMode() == Mode.BIRD ? BIRD_COOLDOWN : COOLDOWN);
    }

    /**
     * One tooltip page per mode; tick values are shown as seconds by dividing by 20, so LIFE 200
     * shows as 10 and CARRY_TICKS 60 as 3.
     */
    public void appendDescription(Player player, AbilityTooltip tooltip) {
        ModeTooltips.pages(this, player, tooltip, this.modeComponent,
            Mode::title,
            mode -> ModeTooltips.text("inomissing", "arrow_path", mode.ordinal()),
            mode -> mode == Mode.PATH
                ? new AbilityDescriptionLine.IDescriptionLine[] {
                    CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(LENGTH, RangeComponent.RangeType.LINE),
                    (e, a) -> new AbilityStat.Builder(STAT_TIME, LIFE / 20f).build().getStatDescription(),
                    (e, a) -> new AbilityStat.Builder(STAT_SKATE, (float) SKATE).withUnit(net.minecraft.network.chat.Component.m_237113_("x")).build().getStatDescription(),
                    (e, a) -> new AbilityStat.Builder(STAT_CARRIED, CARRY_TICKS / 20f).build().getStatDescription()
                }
                : new AbilityDescriptionLine.IDescriptionLine[] {
                    CooldownComponent.getTooltip(BIRD_COOLDOWN),
                    (e, a) -> new AbilityStat.Builder(STAT_TIME, BIRD_LIFE / 20f).build().getStatDescription(),
                    (e, a) -> new AbilityStat.Builder(STAT_PASSENGERS, PASSENGERS).build().getStatDescription()
                });
    }

    public enum Mode {
        PATH("arrow_path"),
        BIRD("arrow_bird");

        private final String id;

        private Mode(String id) {
            this.id = id;
        }

        Component title() {
            return Component.m_237115_("ability.inomissing." + this.id);
        }

        @Nullable
        ResourceLocation icon() {
            // The first constant gets a null icon, which is what setDisplayIcon receives on
            // switching back to PATH; other modes use a texture named after their id.
            return this.ordinal() == 0 ? null : new ResourceLocation("inomissing", "textures/abilities/" + this.id + ".png");
        }
    }
}
