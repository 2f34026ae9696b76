/*
 * Casts a charged gesture that launches a giant note carrying its user. While the gesture charges,
 * a tick event draws glitter around the user. On cast, it spawns a body-sized note on the server,
 * pays the outside cost, points the note along a clamped look direction, and mounts the user on
 * it. The ride animation and cooldown follow. Damage depends on whether the user is awakened, both
 * in the ram and in the tooltip.
 */
package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.entities.UtaGiantNoteEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Charged gesture: a giant music note spawns under the user and rams forward in
 * the look direction with the user riding it. Awakened users deal more damage.
 */
public class TrickOrTreatAbility extends GestureCastAbility {

    /** The note's speed and how many ticks it rams. */
    public static final double SPEED = 1.1D;
    /**
     * Passed to the note's ram along with the direction and damage. The ride animation below also
     * runs 22 ticks, written as a literal.
     */
    private static final int RAM_TICKS = 22;

    /**
     * Base damage. damage() swaps in AWAKENED_DAMAGE for awakened users.
     */
    private static final float DAMAGE = 12F;
    private static final float AWAKENED_DAMAGE = 30F;
    /**
     * Checked by the first can-use check and paid in onNote only once a note has been created.
     */
    private static final float OUTSIDE_COST = 10F;
    private static final float COOLDOWN = 240F;
    private static final int NOTE_TICK = 4;
    private static final int MOUNT_POSE = 6;

    /**
     * The damage tooltip is computed per viewing user, so awakened users see the higher scaled
     * value.
     */
    public static final RegistryObject<AbilityCore<TrickOrTreatAbility>> INSTANCE = MissingRegistry.registerAbility(
            "trick_or_treat",
            "Trick or Treat",
            (id, name) -> {
                Component[] descTrick = AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("In Uta World, the user rides a giant musical note that rams forward where the user is looking, hitting and throwing aside every enemy in its way", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TrickOrTreatAbility::new)
                        .addDescriptionLine(descTrick)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                ChargeComponent.getTooltip(4.0F),
                                CooldownComponent.getTooltip(COOLDOWN),
                                (user, ability) -> DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(damage(user))).expand(user, ability),
                                RangeComponent.getTooltip(24.2F, RangeComponent.RangeType.LINE),
                                UtaHelper.costLine(OUTSIDE_COST, false),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/trick_or_treat.png"))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceType(SourceType.BLUNT)
                        .build("inomissing");
            });

    public TrickOrTreatAbility(AbilityCore<TrickOrTreatAbility> core) {
        super(core, MissingAnimations.UTA_TRICK_MOUNT, MOUNT_POSE, NOTE_TICK);

        this.castComponent.addTickEvent(this::onCrouch);

        this.addComponents(this.animationComponent, this.castComponent);

        this.addCanUseCheck((user, ability) -> UtaHelper.inDreamOrAwake(user, OUTSIDE_COST));
        // Casting mounts the user on the note, so a user who is already riding something is
        // refused here.
        this.addCanUseCheck((user, ability) -> !user.m_20159_() ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_no_mount")));
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        this.onNote(entity);
    }

    /**
     * Nullable because the tooltip lambda passes its user straight in.
     */
    private static float damage(@Nullable LivingEntity user) {
        return UtaHelper.isAwakened(user) ? AWAKENED_DAMAGE : DAMAGE;
    }

    /** While charging, three glitter particles circle the user and drift inward. */
    private void onCrouch(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // Waits until the charge has lasted at least two ticks before showing particles.
        if (castComponent.getChargeTime() < 2)
            return;
        float size = AkumaSize.size(entity);
        for (int i = 0; i < 3; i++) {
            // The three particles sit at 0, 2π/3 and 4π/3 plus the tick count, so the triangle
            // turns one radian per tick. Their velocity is the offset scaled by -0.4/size, giving
            // an inward speed of 0.6·size·0.4/size = 0.24 whatever the body size.
            double angle = (double) i * Math.PI * 2D / 3D + entity.f_19797_;
            Vec3 offset = new Vec3(Math.cos(angle), 0D, Math.sin(angle)).m_82490_(0.6D * size);
            UtaParticles.glitter(level, entity.m_20182_().m_82549_(offset), offset.m_82490_(-0.4D / size), 0xF480B4, 0.22F, 2, size);
        }
    }

    private void onNote(LivingEntity entity) {
        // Rechecks server side, liveness and mounting at cast time, since these can change after
        // the can-use checks pass.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_() || entity.m_20159_())
            return;
        UtaGiantNoteEntity note = MissingProjectiles.UTA_GIANT_NOTE.get().m_20615_(level);
        // If the note can't be created, nothing is paid and no cooldown starts.
        if (note == null)
            return;

        UtaHelper.pay(entity, OUTSIDE_COST);

        UtaHelper.makeRoom(entity, 1);

        // Scale the note to the user's body size.
        AkumaSpawnSize.bodySized(note, entity, this);

        Vec3 look = entity.m_20154_();
        // Only the vertical part is clamped to [-0.35, 0.35]; x and z are kept as they are.
        // Looking straight up gives roughly (0, 0.35, 0), a shorter vector than a level look.
        double pitch = Math.max(-0.35D, Math.min(0.35D, look.f_82480_));
        Vec3 forward = new Vec3(look.f_82479_, pitch, look.f_82481_);
        // A near-zero vector falls back to a level direction built from the user's yaw.
        if (forward.m_82556_() <= 1.0E-4D)
            forward = Vec3.m_82498_(0F, entity.m_146908_());

        // The ram is set up before the note enters the level, and the user is force-mounted only
        // after it has been added.
        note.ram(entity, forward, RAM_TICKS, damage(entity));
        level.m_7967_(note);
        entity.m_7998_(note, true);

        // The burst is placed 1.2 blocks above the note, scaled by the note's spawn size. Its
        // count and spread also take that size.
        UtaParticles.signBurst(level, note.m_20182_().m_82520_(0D, 1.2D * AkumaSpawnSize.get(note), 0D), 8, 0.08D, 10, AkumaSpawnSize.get(note));

        // Delayed two ticks. The ride animation only starts if the user is still riding this note
        // by then.
        AkumaTickQueue.runIn(2, () -> {
            if (entity.m_20202_() == note)
                animationComponent.start(entity, MissingAnimations.UTA_TRICK_RIDE, 22);
        });

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12209_.m_203334_(), SoundSource.PLAYERS, 2F, 0.7F);
        // Only reached after a note has been spawned and the user mounted on it.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
