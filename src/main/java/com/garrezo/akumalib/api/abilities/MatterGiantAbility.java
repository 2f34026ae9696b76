/*
 * Keeps a giant body of matter up as a continuous ability. A use toggles it: the start event
 * records the chosen size, fills the matter to that size's body and applies the morph, stat and
 * attribute bonuses. Each server tick may force a fall or regrow matter, and the end event undoes
 * all of it. One static listener for attack events is registered on the first construction. It
 * hands hits on the server that don't pass any shell to the first raised giant among the entity's
 * equipped abilities, which turns the damage into lost matter and cancels the attack.
 */
package com.garrezo.akumalib.api.abilities;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * A giant body of some matter (stone, gold) raised around the user in one of several sizes: hits
 * break matter instead of hurting the user (except those that pass any shell), the body regrows
 * while the ground provides matter, and it falls when its matter runs out, when it must, or when
 * the ability is used again. The cooldown starts when it falls.
 */
public abstract class MatterGiantAbility<S extends Enum<S> & MatterGiantAbility.Size> extends Ability {
    /** One size of the giant. */
    public interface Size {
        Component displayName();

        /** The body's scale. */
        float scale();

        /** The matter the body holds when whole. */
        float body();

        /** The punch the giant adds. */
        float punch();

        /** The share of speed the giant adds (negative slows). */
        float speed();
    }

    /**
     * Set once the attack listener is on the Forge bus, so every giant built after the first
     * shares that single listener.
     */
    private static boolean listening;

    protected final ContinuousComponent continuousComponent;
    protected final MorphComponent morphComponent;
    protected final ChangeStatsComponent statsComponent;
    protected final AltModeComponent<S> modeComponent;
    /**
     * The size the body was raised at, null while it is down. It pins getSize and the regrow cap,
     * so changing the mode while up does not change the running body.
     */
    @Nullable
    private S raised;
    /**
     * Matter left, in units. Raise sets it to the size's body, takeHit lowers it, regrow adds to
     * it up to the body, and fall zeroes it.
     */
    private float matter;
    /**
     * Ticks since the last regrow step. It is reset to 0 on raise and after each step.
     */
    private int sinceRegrow;

    protected MatterGiantAbility(AbilityCore<? extends IAbility> core, Class<S> sizes) {
        super(core);
        // The synchronized check keeps the shared listener to a single registration however many
        // giants are constructed.
        listen();
        // The mode starts at the first constant of the size enum and decides which size the next
        // raise uses.
        this.modeComponent = new AltModeComponent<>(this, sizes, sizes.getEnumConstants()[0]);
        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::raise)
                .addTickEvent(this::hold)
                .addEndEvent(this::fall);
        this.morphComponent = new MorphComponent(this);
        this.statsComponent = new ChangeStatsComponent(this);
        this.addComponents(this.modeComponent, this.continuousComponent, this.morphComponent, this.statsComponent);
        // A use while up drops the giant, and fall then starts the cooldown. Otherwise canRaise is
        // checked for the current size, and a failure with a message is shown to a player instead
        // of raising.
        this.addUseEvent((entity, ability) -> {
            if (this.continuousComponent.isContinuous()) {
                this.continuousComponent.stopContinuity(entity);
                return;
            }
            Result can = this.canRaise(entity, this.getSize());
            if (can.isFail()) {
                if (entity instanceof Player player && can.getMessage() != null) {
                    player.m_5661_(can.getMessage(), true);
                }
                return;
            }
            this.continuousComponent.startContinuity(entity);
        });
    }

    private static synchronized void listen() {
        if (!listening) {
            listening = true;
            MinecraftForge.EVENT_BUS.addListener((LivingAttackEvent event) -> onAttacked(event));
        }
    }

    /** Whether the hit goes past any matter shell (to the body within). */
    public static boolean passesShell(DamageSource source) {
        // A source in either damage type tag goes to the body, so onAttacked leaves such attacks
        // to normal damage.
        return source.m_269533_(DamageTypeTags.f_268738_) || source.m_269533_(DamageTypeTags.f_268490_);
    }

    /** The size chosen now (the raised one, while up). */
    public S getSize() {
        return this.raised != null ? this.raised : this.modeComponent.getCurrentMode();
    }

    public boolean isRaised() {
        return this.continuousComponent.isContinuous();
    }

    public boolean isGolem() {
        return this.isRaised();
    }

    /** The matter left in the body. */
    public float getMatter() {
        return this.matter;
    }

    protected abstract MorphInfo morphOf(S size);

    /** Matter regrown each regrow step. */
    protected abstract float regrow(S size);

    protected abstract Result canRaise(LivingEntity entity, S size);

    protected abstract void onRaised(LivingEntity entity, S size);

    protected UUID sizeBonusId() {
        // A name-based UUID from the core's registry key gives each ability kind the same base id
        // on every raise and after reloads. setBonus derives its per-attribute ids from it.
        return UUID.nameUUIDFromBytes(("akumalib:matter_giant/" + this.getCore().getRegistryKey()).getBytes(StandardCharsets.UTF_8));
    }

    protected String sizeBonusName() {
        return "Matter Giant Size";
    }

    /** The block the body is made of (for its particles). */
    protected BlockState matterBlock() {
        return Blocks.f_50069_.m_49966_();
    }

    protected SoundEvent raiseSound() {
        return SoundEvents.f_144111_;
    }

    protected SoundEvent breakSound() {
        return SoundEvents.f_12442_;
    }

    /** Whether the ground under the user gives the body matter to regrow. */
    protected boolean groundProvides(LivingEntity entity) {
        return false;
    }

    /** Damage one unit of matter takes. */
    protected float hpPerUnit() {
        return 1.0F;
    }

    /** Whether matter breaks in whole units. */
    protected boolean wholeUnits() {
        return false;
    }

    /** Whether the giant must fall now. */
    protected boolean mustFall(LivingEntity entity) {
        return false;
    }

    /** Ticks between regrow steps. */
    protected int regrowTicks() {
        return 10;
    }

    public float getCooldownTicks() {
        return 600.0F;
    }

    /** Takes a hit on the body: the matter breaks instead of the user; true when the hit was taken. */
    public boolean takeHit(LivingEntity entity, float amount) {
        if (!this.isRaised()) {
            return false;
        }
        // Units broken are damage over hpPerUnit, with the divisor floored at 0.01. For example, 7
        // damage at 2 per unit breaks 3.5 units, or 4 when whole units are on.
        float broken = amount / Math.max(0.01F, this.hpPerUnit());
        if (this.wholeUnits()) {
            broken = (float) Math.ceil(broken);
        }
        // Matter stops at zero, but the hit still counts as taken, so damage beyond the matter
        // left never reaches the user.
        this.matter = Math.max(0.0F, this.matter - broken);
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, this.matterBlock()), entity.m_20185_(),
                    entity.m_20186_() + entity.m_20206_() / 2.0D, entity.m_20189_(), 10, 0.5D, 0.5D, 0.5D, 0.1D);
        }
        // Running out ends continuity, which runs fall and starts the cooldown.
        if (this.matter <= 0.0F) {
            this.continuousComponent.stopContinuity(entity);
        }
        return true;
    }

    private static void onAttacked(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_() || passesShell(event.getSource())) {
            return;
        }
        AbilityCapability.get(entity).ifPresent(data -> {
            for (IAbility ability : data.getEquippedAbilities()) {
                // The return leaves the lambda, so only the first raised giant in the equipped
                // list pays for a hit.
                if (ability instanceof MatterGiantAbility<?> giant && giant.isRaised() && giant.takeHit(entity, event.getAmount())) {
                    event.setCanceled(true);
                    return;
                }
            }
        });
    }

    private void setBonus(LivingEntity entity, net.minecraft.world.entity.ai.attributes.Attribute attribute, int index,
                          double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = entity.m_21051_(attribute);
        // Entities without the attribute get no bonus.
        if (instance == null) {
            return;
        }
        // Each attribute gets its own id from the base id plus the index (0 for punch, 1 for
        // speed). Removing by that id first means a new raise replaces the old bonus instead of
        // stacking it, and an amount of zero only clears it.
        UUID id = UUID.nameUUIDFromBytes((this.sizeBonusId() + "/" + index).getBytes(StandardCharsets.UTF_8));
        instance.m_22120_(id);
        if (amount != 0.0D) {
            instance.m_22125_(new AttributeModifier(id, this.sizeBonusName(), amount, operation));
        }
    }

    private void raise(LivingEntity entity, IAbility ability) {
        // Reads the mode rather than getSize, so the size picked since the last fall is used.
        S size = this.modeComponent.getCurrentMode();
        this.raised = size;
        this.matter = size.body();
        this.sinceRegrow = 0;
        this.morphComponent.startMorph(entity, this.morphOf(size));
        this.statsComponent.applyModifiers(entity);
        this.setBonus(entity, ModAttributes.PUNCH_DAMAGE.get(), 0, size.punch(), AttributeModifier.Operation.ADDITION);
        // MULTIPLY_TOTAL scales the final speed. For example, a size speed of -0.2 leaves 0.8 of
        // it.
        this.setBonus(entity, Attributes.f_22279_, 1, size.speed(), AttributeModifier.Operation.MULTIPLY_TOTAL);
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), this.raiseSound(),
                SoundSource.PLAYERS, 1.5F, 0.6F);
        this.onRaised(entity, size);
    }

    private void hold(LivingEntity entity, IAbility ability) {
        // Only the server ticks the body, and only while a size is raised.
        if (entity.m_9236_().m_5776_() || this.raised == null) {
            return;
        }
        if (this.mustFall(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // With regrowTicks at 10, a step comes every tenth tick, and the counter resets even when
        // the ground gives nothing. For example, 8 matter with a body of 10 and regrow of 3
        // becomes min(10, 11) = 10.
        if (++this.sinceRegrow >= this.regrowTicks()) {
            this.sinceRegrow = 0;
            if (this.groundProvides(entity)) {
                this.matter = Math.min(this.raised.body(), this.matter + this.regrow(this.raised));
            }
        }
    }

    /**
     * Undoes raise. Setting both bonuses to zero removes their modifiers by id, and clearing
     * raised makes getSize follow the mode again.
     */
    private void fall(LivingEntity entity, IAbility ability) {
        this.morphComponent.stopMorph(entity);
        this.statsComponent.removeModifiers(entity);
        this.setBonus(entity, ModAttributes.PUNCH_DAMAGE.get(), 0, 0.0D, AttributeModifier.Operation.ADDITION);
        this.setBonus(entity, Attributes.f_22279_, 1, 0.0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), this.breakSound(),
                SoundSource.PLAYERS, 1.5F, 0.8F);
        this.raised = null;
        this.matter = 0.0F;
        this.cooldownComponent.startCooldown(entity, this.getCooldownTicks());
    }
}
