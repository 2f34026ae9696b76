/*
 * Casts a short gesture, then holds an eye entity open at a fixed spot, where it periodically
 * makes facing enemies in range forget something and highlights them for the user. onUseEvent
 * starts the charge, and onRaised either opens the continuous phase or applies a partial cooldown.
 * The opening then runs through onStart, onTick and onEnd, which share level, eye, centre, ticks
 * and taken: onStart sets them, onTick drives a 60-tick beat from ticks, and onEnd drops level and
 * eye before an optional last read. read filters the targets and readOne applies the effects and
 * particles.
 */
package com.garrezo.inomissing.abilities.girogiro;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.api.common.EntityHighlights;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.inomissing.abilities.bukibuki.BukiParticles;
import com.garrezo.inomissing.abilities.memomemo.MemoHelper;
import com.garrezo.inomissing.abilities.nemunemu.NemuHelper;
import com.garrezo.inomissing.entities.GiroKiokuEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/** Peeping Mind: Kioku - an eye opens over the ground around the user and, on every beat, reads each
 * enemy in range that faces it: the enemy forgets a technique (or a mob its quarrel) and the user
 * sees it highlighted. Using it again closes the eye. */
public class KiokuAbility extends Ability {

    // The reading radius, the box height, and how high over the centre the eye sits.
    public static final float RADIUS = 24F;
    /**
     * HEIGHT is the half-height of the read box around the centre, and EYE_HEIGHT is the offset
     * the particle link starts from; like RADIUS, both are scaled through SizeRule.reach before
     * use.
     */
    public static final double HEIGHT = 8.0D;
    public static final float EYE_HEIGHT = 6.0F;

    // How long the eye stays open, with an EVERY beat between reads.
    public static final int HOLD = 300;
    /**
     * With EVERY at 60 and HOLD at 300, the reads inside the tick loop fall at ticks 60, 120, 180
     * and 240, because tick 0 and ticks at or past HOLD are excluded.
     */
    public static final int EVERY = 60;
    public static final int WARNED = 20;
    /**
     * OPEN is a beat offset within the EVERY cycle, so it must stay below EVERY and below the
     * beats 40 and 50 that onTick uses for its warnings.
     */
    private static final int OPEN = 14;              // beat at which the lid shuts after a read
    public static final int FORGOTTEN = 400;         // how long a technique or quarrel is forgotten
    public static final int SEEN = 300;              // how long a read target stays highlighted
    /**
     * In ticks, so 1200 here; onEnd always applies it in full, and an interrupted cast applies
     * only a part of it.
     */
    public static final float COOLDOWN = 20 * 60;
    public static final int LILAC = -2711297;        // highlight colour
    private static final int CAST = 8;               // cast gesture length

    /**
     * Labels for the three extra tooltip stats, each shown in seconds by dividing its tick count
     * by 20: EVERY 60 gives 3 s, FORGOTTEN 400 gives 20 s and SEEN 300 gives 15 s.
     */
    private static final Component STAT_EVERY = MissingRegistry.stat("giro_kioku_every", "Opens Every");
    private static final Component STAT_FORGOTTEN = MissingRegistry.stat("giro_kioku_forgotten", "Forgotten For");
    private static final Component STAT_SEEN = MissingRegistry.stat("giro_kioku_seen", "Seen For");

    /**
     * Registers the core with its description, its tooltip lines and an unlock check tied to
     * awakening with MissingItems.GIRO_GIRO_NO_MI.
     */
    public static final RegistryObject<AbilityCore<KiokuAbility>> INSTANCE = MissingRegistry.registerAbility("peeping_mind_kioku",
            "Peeping Mind: Kioku", (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        new Pair[]{ImmutablePair.of("Awakened. A great eye opens again and again over the ground around where the user stands. Every enemy there that doesn't turn its back to it has its mind read, it forgets the last ability it used, or who it was fighting, and the user sees it through walls. Using it again closes the eye.", null)});
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KiokuAbility::new)
                    .addDescriptionLine(description)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CAST),
                            ContinuousComponent.getTooltip(HOLD),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                            (entity, instance) -> new AbilityStat.Builder(STAT_EVERY, EVERY / 20F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                            (entity, instance) -> new AbilityStat.Builder(STAT_FORGOTTEN, FORGOTTEN / 20F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                            (entity, instance) -> new AbilityStat.Builder(STAT_SEEN, SEEN / 20F).withUnit(Component.m_237113_("s")).build().getStatDescription())
                    .setUnlockCheck(Awakened.afterAwakening(MissingItems.GIRO_GIRO_NO_MI))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/peeping_mind_kioku.png"))
                    .build("inomissing");
            });

    /**
     * Drives the open phase, with onStart, onTick and onEnd as its start, tick and end events.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addStartEvent(this::onStart).addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The cast gesture; onRaised handles both a finished and a cut-short cast, and uses castGuard
     * to tell the two apart.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onRaised);
    private final ChargeGuard castGuard = new ChargeGuard(castComponent);

    /**
     * Opening state that onStart sets, onTick reads and onEnd drops; level is null outside an
     * opening and on the client.
     */
    private @Nullable ServerLevel level;
    private @Nullable GiroKiokuEntity eye;
    /**
     * Fixed at the user's position when the eye opens, so moving afterwards does not move the
     * reading area or the eye.
     */
    private Vec3 centre = Vec3.f_82478_;
    /**
     * ticks counts opening steps, and lastTick holds the game time of the last step, so onTick
     * advances at most once per game tick.
     */
    private int ticks;
    private long lastTick;
    // Techniques already taken from each target during this opening, so each read takes another one.
    private final Map<UUID, Set<AbilityCore<?>>> taken = new HashMap<>();

    /**
     * Both use checks must pass, so a user who is not awakened or not on the ground cannot start
     * the cast.
     */
    public KiokuAbility(AbilityCore<KiokuAbility> abilityCore) {
        super(abilityCore);

        this.addComponents(this.continuousComponent, this.animationComponent, this.castComponent);
        this.addCanUseCheck((entity, instance) ->
                Awakened.isAwakened(entity) ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")));
        this.addCanUseCheck(AbilityUseConditions::requiresOnGround);

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * A use while charging is ignored, and a use while the eye is open stops the continuity. Any
     * other use starts the gesture animation and a CAST-tick charge.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.castComponent.isCharging())
            return;
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        this.animationComponent.start(entity, MissingAnimations.GIRO_VISION_CAST, CAST);
        this.castComponent.startCharging(entity, CAST);
    }

    private void onRaised(LivingEntity entity, IAbility ability) {
        // Only the server side opens the eye or sets a cooldown.
        if (entity.m_9236_().m_5776_())
            return;
        // Cast finished while still awakened and holding the fruit - open the eye for its hold.
        if (this.castGuard.completed() && Awakened.isAwakened(entity)
                && AkumaDevilFruits.hasFruit(entity, MissingItems.GIRO_GIRO_NO_MI.getId())) {
            // Any running cooldown is cleared before opening, and onEnd starts the full one.
            this.cooldownComponent.stopCooldown(entity);
            this.continuousComponent.startContinuity(entity, HOLD);
            return;
        }
        // Interrupted cast - the eye never opens, and the cooldown covers the part that was done.
        this.animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Only a server level is kept; on the client nothing is spawned, which leaves eye null for
        // the check in onEnd.
        this.level = entity.m_9236_() instanceof ServerLevel s ? s : null;
        if (this.level == null)
            return;
        this.centre = entity.m_20182_();
        this.ticks = 0;
        // A game time never equals -1, so the first tick of an opening always runs.
        this.lastTick = -1L;
        // Clearing taken at each opening means a technique taken in an earlier opening can be
        // taken again.
        this.taken.clear();
        // The eye entity is spawned at centre and sized by the reach-scaled RADIUS.
        this.eye = new GiroKiokuEntity(MissingProjectiles.GIRO_KIOKU.get(), this.level, this.centre,
                (float) SizeRule.reach(entity, this.getCore(), RADIUS));
        this.eye.keep();
        this.level.m_7967_(this.eye);
        this.sound(this.level, SoundEvents.f_276532_, 0.5F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;
        // Changing level or losing awakening ends the opening early.
        if (this.level == null || entity.m_9236_() != this.level || !Awakened.isAwakened(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Guards against a second call within the same game tick, which would advance ticks twice
        // and shift every beat.
        if (this.level.m_46467_() == this.lastTick)
            return;
        this.lastTick = this.level.m_46467_();
        this.eye.keep();

        // Each 60-tick cycle runs as follows: beat 0 opens wide and reads, beat 14 shuts the lid,
        // beat 40 sets the lid to 1 with a sound at pitch 1.3, and beat 50 plays the sound again
        // at pitch 1.5. For example, ticks 134 gives beat 14, so the lid shuts 14 ticks after the
        // read at 120.
        int beat = this.ticks % EVERY;
        // ticks > 0 puts the first read a full cycle after opening, and ticks < HOLD leaves any
        // read at the very end to onEnd.
        if (beat == 0 && this.ticks > 0 && this.ticks < HOLD) {
            // Wide open: read everyone in range.
            this.eye.setLid(2);
            this.read(entity, this.level);
        } else if (beat == OPEN) {
            // The lid shuts after the read.
            this.eye.setLid(0);
        } else if (beat == 40) {
            this.eye.setLid(1);
            this.sound(this.level, SoundEvents.f_215762_, 1.3F);
        } else if (beat == 50) {
            this.sound(this.level, SoundEvents.f_215762_, 1.5F);
        }
        this.ticks++;
    }

    /** Reads every enemy in range that faces the eye. */
    private void read(LivingEntity entity, ServerLevel level) {
        // The box is a square column centred on centre, 2 × radius wide and 2 × height tall; the
        // distance test below trims its corners down to a circle.
        double radius = SizeRule.reach(entity, this.getCore(), RADIUS);
        double height = SizeRule.reach(entity, this.getCore(), HEIGHT);
        AABB box = new AABB(this.centre, this.centre).m_82377_(radius, height, radius);
        this.sound(level, SoundEvents.f_11897_, 0.6F);
        for (LivingEntity target : AbilityContext.fixed(() -> AkumaAim.within(entity, box, this.getCore()))) {
            // Skip targets outside the circle or with their head turned away from the centre.
            Vec3 toTarget = this.centre.m_82546_(target.m_20182_()).m_82542_(1D, 0D, 1D);
            if (!target.m_6084_() || toTarget.m_82556_() > radius * radius)
                continue;
            // directionFromRotation(0, head yaw) is the level direction the head faces, and a
            // negative dot product means it faces away. For example, a target 10 blocks east gives
            // a toTarget of (-10, 0, 0): facing west gives a positive dot and the target is read,
            // while facing east gives a negative dot and it is skipped.
            if (toTarget.m_82526_(Vec3.m_82498_(0F, target.m_6080_())) < 0D)
                continue;
            this.readOne(entity, level, target);
        }
    }

    /** Makes one target forget a technique (or a mob its quarrel), highlights it and draws the link from the eye. */
    private void readOne(LivingEntity entity, ServerLevel level, LivingEntity target) {
        if (GiroMemories.hasTechniques(target)) {
            // The per-UUID set grows over every read of one opening and is handed to
            // GiroMemories.take as the list of techniques already taken.
            Set<AbilityCore<?>> already = this.taken.computeIfAbsent(target.m_20148_(), k -> new HashSet<>());
            AbilityCore<?> stolen = GiroMemories.take(target, already, FORGOTTEN);
            // Only player targets get the message, shown on the action bar because of the true
            // flag; a null result sends nothing.
            if (stolen != null && target instanceof Player player)
                player.m_5661_(Component.m_237110_("ability.inomissing.peeping_mind_kioku.forgot",
                        stolen.getLocalizedName()).m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        } else if (target instanceof Mob mob && !NemuHelper.boss(mob)) {
            MemoHelper.peace(mob, MissingEffects.FORGOTTEN_QUARREL.get(), FORGOTTEN);
        }
        // The highlight needs a server-player caster, while the forgetting above applies to any
        // caster.
        if (entity instanceof ServerPlayer player)
            EntityHighlights.mark(player, target, SEEN, LILAC);

        Vec3 head = target.m_146892_();
        Vec3 eye = this.centre.m_82520_(0D, SizeRule.reach(entity, this.getCore(), EYE_HEIGHT), 0D);
        // links is the distance rounded up, and sparks sit at fractions i/links from the eye
        // toward the head, with both ends excluded. For example, a distance of 7.3 gives links 8
        // and seven sparks at 1/8 through 7/8.
        int links = Mth.m_14165_(eye.m_82554_(head));
        for (int i = 1; i < links; i++)
            BukiParticles.one(entity, this.getCore(), MissingParticles.GIRO_SPARK, eye.m_165921_(head, i / (double) links), Vec3.f_82478_, 0.12F, 6);
        BukiParticles.one(entity, this.getCore(), MissingParticles.GIRO_RING, head, Vec3.f_82478_, 0.6F, 6);
        // Eight particles are spaced around the head through PeepingMindAbility.around.
        for (int i = 0; i < 8; i++)
            BukiParticles.one(entity, this.getCore(), MissingParticles.GIRO_MIND,
                    head.m_82549_(PeepingMindAbility.around(target, i, 8, 0.5D)), Vec3.f_82478_, 0.4F, 10);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.2F, 0.6F);
    }

    private void sound(ServerLevel level, SoundEvent sound, float pitch) {
        // Sounds play at the fixed centre, not at the user, at volume 3.
        level.m_6263_(null, this.centre.f_82479_, this.centre.f_82480_, this.centre.f_82481_, sound, SoundSource.PLAYERS, 3F, pitch);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The full cooldown applies however the opening ended.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        ServerLevel level = this.level;
        // The local copy keeps the level for the last read while the field is cleared.
        this.level = null;
        // Held open to the end of its time, the eye gives one last read as it closes; stopped early it just shuts.
        boolean turned = level != null && entity.m_6084_() && entity.m_9236_() == level
                && Awakened.isAwakened(entity)
                && this.continuousComponent.getContinueTime() >= this.continuousComponent.getThresholdTime() - 2.0F;
        // eye is null when onStart found no server level, so there is nothing to close or read
        // from.
        if (this.eye == null)
            return;
        // Lid 2 is the same wide-open state that onTick sets for a read.
        this.eye.setLid(turned ? 2 : 0);
        this.eye.undo();
        this.eye = null;
        if (turned)
            this.read(entity, level);
    }
}
