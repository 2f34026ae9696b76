package com.garrezo.inomissing.abilities.pamupamu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Fashion Punc. Inflates the user into a balloon morph for a while. A hit
 * taken while swollen makes the balloon burst instead of hurting the user,
 * blasting and spraying needles all around.
 *
 * One burst ends the swell. An Awakened balloon takes two hits before it
 * gives way.
 */
public class FashionPuncAbility extends MorphAbility {

    /** How long the swell lasts. */
    public static final int HOLD_TICKS = 200;

    /**
     * Strength of the burst blast and its damage. The damage is passed through the scaling helper
     * for the tooltip, so the shown number can differ from 12.
     */
    private static final float BLAST        = 4f;
    private static final float BLAST_DAMAGE = 12f;
    private static final int   NEEDLES      = 14;
    private static final float NEEDLE_DAMAGE = 2.5f;
    /**
     * 20 * 20 = 400 ticks. It is a float because getCooldownTicks returns a float.
     */
    private static final float COOLDOWN = 20 * 20;
    /**
     * The number of bursts an Awakened swell absorbs before it ends. The second description line
     * also builds its text from this value.
     */
    private static final int AWAKENED_HITS = 2;

    /**
     * The registry key "fashion_punc" also names the icon texture below. Keep the two in step if
     * either is renamed.
     */
    public static final RegistryObject<AbilityCore<FashionPuncAbility>> INSTANCE = MissingRegistry.registerAbility("fashion_punc",
            "Fashion Punc",
            (abilityId, abilityName) -> {
                // The array holds two lines in order: index 0 is the normal text and index 1 is
                // the Awakened text. Awakened.either picks between them by position.
                Component[] descriptionLine = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("Inflates the user into a giant balloon, the first hit taken makes it explode instead of damaging the user, launching needles all around", null),
                        ImmutablePair.of("Inflates the user into a giant balloon, the first "+AWAKENED_HITS+" hits taken each make it explode instead of damaging the user, launching needles all around", null));

                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, FashionPuncAbility::new)
                        .addDescriptionLine(Awakened.either((e, a) -> descriptionLine[0], (e, a) -> descriptionLine[1]))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                PamuHelper.more(DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BLAST_DAMAGE)), "x2"),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper(OneShotGoals.ActiveGuard::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/fashion_punc.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.EXPLOSION)
                        .build("inomissing");
            });

    /**
     * Every hit the user takes passes through onHitWhileSwollen. The value it returns replaces the
     * damage.
     */
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this)
            .addOnAttackEvent(this::onHitWhileSwollen);

    /** Guards the re-entrancy a self-blast can cause. */
    private boolean popping;
    /** Bursts so far in this swell. */
    private int hits;

    /**
     * The morph stats are keyed to INSTANCE. INSTANCE must be registered before any ability object
     * is built.
     */
    public FashionPuncAbility(AbilityCore<FashionPuncAbility> core) {
        super(core);

        // the balloon is slow, can't be knocked back and barely jumps
        MorphStats.on(this.statsComponent, INSTANCE, "Fashion Punc")
                .movementSpeed(-0.3)
                .knockbackResistance(1.0)
                .jump(-0.5);

        // Without this registration the damage hook never runs, and the balloon would not absorb
        // hits.
        this.addComponents(this.damageTakenComponent);

        // reset the burst count and play the inflate sound when the swell starts
        this.continuousComponent.addStartEvent(this::onSwell);
    }

    /**
     * The transformation is read from the registry each time, so the morph must be registered
     * before this is called.
     */
    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.PAMU_FASHION_PUNC.get();
    }

    /**
     * 200 ticks per swell. The swell ends earlier once the balloon has burst as often as it can
     * take.
     */
    public float getContinuityHoldTime() {
        return HOLD_TICKS;
    }

    public float getCooldownTicks() {
        return COOLDOWN;
    }

    /**
     * The count is reset at every start, so bursts from an earlier swell never count toward ending
     * this one.
     */
    private void onSwell(LivingEntity entity, IAbility ability) {
        this.hits = 0;
        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                SoundEvents.f_12291_, SoundSource.PLAYERS, 1.4F, 0.6F);
    }

    /**
     * While swollen, a blow is cancelled and the balloon bursts instead.
     */
    private float onHitWhileSwollen(LivingEntity entity, IAbility ability, DamageSource source, float damage) {
        // The hit passes through unchanged if a burst is already running, if not swollen, if the
        // damage is zero or less, or if it is not a blow. The popping check stops the balloon's
        // own blast from setting off a second burst.
        if (popping || !this.continuousComponent.isContinuous() || damage <= 0 || !isBlow(source)) {
            return damage;
        }

        // The hit is cancelled in every case, but the burst effects and the hit count only happen
        // when this check passes. A client-side call cannot advance the count.
        if (!entity.m_9236_().m_5776_()) {
            this.pop(entity);
        }

        // Returning 0 cancels the blow completely. The user takes no damage from a hit that bursts
        // the balloon.
        return 0;
    }

    /**
     * A hit with a causing entity, or one of the two blow damage types.
     */
    private static boolean isBlow(DamageSource source) {
        // Any source with a causing entity counts as a blow, whatever its type. Otherwise the
        // source must carry one of the two tags.
        return source.m_7639_() != null
                || source.m_269533_(DamageTypeTags.f_268524_)
                || source.m_269533_(DamageTypeTags.f_268415_);
    }

    private void pop(LivingEntity entity) {
        // This is set before the blast, because the blast can hit the user and call
        // onHitWhileSwollen again.
        this.popping = true;

        // The finally block clears the flag even if the blast or the spray throws. Otherwise every
        // later hit would skip the balloon.
        try {
            // The blast centre is raised to half the entity's height, the middle of the balloon.
            // For example, a 1.8-block entity gives 0.9.
            PamuHelper.burst(entity, entity, this.getCore(),
                    entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0),
                    BLAST, BLAST_DAMAGE);
            PuncHairAbility.sprayAround(entity, this, NEEDLES, NEEDLE_DAMAGE);

            entity.m_9236_().m_5594_(null, entity.m_20183_(),
                    SoundEvents.f_12290_, SoundSource.PLAYERS, 1.6F, 0.5F);

            // the swell ends once the balloon has burst as often as it can take
            if (++this.hits >= Awakened.pick(entity, 1, AWAKENED_HITS)) {
                this.continuousComponent.stopContinuity(entity);
            }
        } finally {
            this.popping = false;
        }
    }
}
