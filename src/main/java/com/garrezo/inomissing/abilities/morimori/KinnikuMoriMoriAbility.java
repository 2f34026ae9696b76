/*
 * Implements a timed size form over the MoriGolem sizes. On the side where m_5776_() is false, a
 * use while not in form and with canTake passing starts a CAST_TICKS charge with a cast animation.
 * When the charge ends, rise() hands the use to the parent, which takes the form, and then starts
 * the rise animation. onTaken and onLeft add giant-only attribute bonuses, particles and sounds.
 * sprout() switches to a sapling morph and queues endSaplingOf to end it after a given number of
 * ticks.
 */
package com.garrezo.inomissing.abilities.morimori;

import com.garrezo.akumalib.api.abilities.TimedSizeFormAbility;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.morphs.GiantRoom;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Kinniku Mori Mori — after a short cast on natural ground the user becomes a
 * tree golem of the chosen {@link MoriGolem} size for a limited time.
 */
public class KinnikuMoriMoriAbility extends TimedSizeFormAbility<MoriGolem> {

    /**
     * Block tag that the block under the user must carry for canTake to succeed.
     */
    public static final TagKey<Block> GROUND = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("inomissing", "mori_ground"));

    /**
     * Fixed modifier id returned by sizeBonusId(), so the giant bonuses are always added and
     * removed under the same id.
     */
    private static final UUID GIANT_BONUS = UUID.fromString("8a3f6c1d-2e47-4b9a-a5d0-7c1e9f4b6d23");

    /**
     * Smallest share of a size's cooldown. The tooltip shows the range from cooldown × 0.2 up to
     * the full cooldown.
     */
    private static final float LEAST_COOLDOWN = 0.2f;
    /**
     * Attack speed modifier in the base form stats, applied as MULTIPLY_TOTAL.
     */
    private static final double SLOW_BLOWS = -0.15;
    /**
     * Extra slowdowns passed to giantBonuses only when the GIANT size is taken.
     */
    private static final double GIANT_SLOW_BLOWS = -0.18;
    private static final double GIANT_SLOW_WALK = -0.2;
    /**
     * Used both as the charge length and as the cast animation length, so the two end together.
     */
    public static final int CAST_TICKS = 10;
    private static final int RISE_TICKS = 12;

    private static final Component STAT_SIZE = MissingRegistry.stat("size", "Size");
    private static final Component STAT_PUNCH = MissingRegistry.stat("giant_punch", "Fist Damage");
    private static final Component STAT_ARMOR = MissingRegistry.stat("golem_armor", "Armor");

    public static final RegistryObject<AbilityCore<KinnikuMoriMoriAbility>> INSTANCE = MissingRegistry.registerAbility("kinniku_mori_mori", "Kinniku Mori Mori", (id, name) -> {
        AbilityCore.Builder<KinnikuMoriMoriAbility> builder = new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KinnikuMoriMoriAbility::new).addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("While standing on natural ground, the user transforms into a tree golem, increasing the damage and the range of their punches and their armor but making them slower. The other abilities are also stronger and bigger while in this form.", null), Pair.of("The size can be changed before using it, the giant golem lasts less and has a longer cooldown.", null)));
        // Adds one tooltip block per MoriGolem size, each with its own name, cooldown range, hold
        // time, scale, punch and armor.
        for (MoriGolem golem : MoriGolem.values())
            builder.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, (entity, ability) -> golem.displayName.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), CooldownComponent.getTooltip(golem.cooldown * LEAST_COOLDOWN, golem.cooldown), ContinuousComponent.getTooltip(golem.hold), (entity, ability) -> new AbilityStat.Builder(STAT_SIZE, golem.scale).withSign("x").withBuff(true).build().getStatDescription(), (entity, ability) -> new AbilityStat.Builder(STAT_PUNCH, golem.punch).withSign("+").withBuff(true).build().getStatDescription(), (entity, ability) -> new AbilityStat.Builder(STAT_ARMOR, golem.armor).withSign("+").withBuff(true).build().getStatDescription());
        return builder.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ChargeComponent.getTooltip(CAST_TICKS)).addGoalWrapper(ZoanForms.Hold::new).setIcon(new ResourceLocation("inomissing", "textures/abilities/kinniku_mori_mori.png")).build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * When the charge finishes, rise() runs as its end event.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::rise);

    public KinnikuMoriMoriAbility(AbilityCore<KinnikuMoriMoriAbility> core) {
        super(core, MoriGolem.class);
        this.addComponents(this.animationComponent, this.castComponent);
        // For NPCs, GiantRoom.forNpc with the golem morph adds a further use check.
        this.addCanUseCheck(GiantRoom.forNpc(MissingMorphs.MORI_GOLEM));
        // Players see the slot greyed while they could not take the form.
        GreyedSlots.unless(this, (entity, ability) -> (entity instanceof Player && !this.isGolem() && (MoriHelper.golem(entity) == null) ? this.canTake(entity, this.getSize()) : Result.success()));
        // Players and users already in form always pass. Any other user fails silently (null
        // message) while MoriHelper.npcFlowerTurn is true, and otherwise must pass canTake.
        this.addCanUseCheck((entity, ability) -> (entity instanceof Player || this.isGolem() ? Result.success() : MoriHelper.npcFlowerTurn(entity) ? Result.fail(null) : this.canTake(entity, this.getSize())));
        // Base stats carry the FIGHTING punch and armor. The giant size adds only the difference
        // in onTaken.
        MorphStats.on(this.statsComponent, INSTANCE, "Tree Golem").punch(MoriGolem.FIGHTING.punch).armor(MoriGolem.FIGHTING.armor).knockbackResistance(0.5).stepHeight(1.0).entityReach(2.0).blockReach(2.0).attackSpeed(SLOW_BLOWS, AttributeModifier.Operation.MULTIPLY_TOTAL).fallResistance(6.0);
    }

    /**
     * "Golem" here means the parent's taken state.
     */
    public boolean isGolem() {
        return this.isTaken();
    }

    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // A press during the cast is ignored, so the charge cannot be restarted or skipped.
        if (this.castComponent.isCharging()) return;
        if (!entity.m_9236_().m_5776_() && !isGolem() && !canTake(entity, getSize()).isFail()) {
            this.castComponent.startCharging(entity, CAST_TICKS);
            // The animation starts only if startCharging actually began a charge.
            if (this.castComponent.isCharging()) this.animationComponent.start(entity, MissingAnimations.MORI_KINNIKU_CAST, CAST_TICKS);
            return;
        }
        // Presses while in form or when canTake fails go to the parent's handling unchanged.
        super.dispatchUseEvents(entity);
    }

    private void rise(LivingEntity entity, IAbility ability) {
        // Conditions may have changed during the ten cast ticks. The entity may have stopped
        // passing m_6084_(), m_213877_() may now be true, or the form may already be taken, and in
        // any of these cases nothing happens.
        if (entity.m_9236_().m_5776_() || !entity.m_6084_() || entity.m_213877_() || isGolem()) return;
        super.dispatchUseEvents(entity);
        // The rise animation plays only if the parent really took the form.
        if (isGolem()) this.animationComponent.start(entity, MissingAnimations.MORI_KINNIKU_RISE, RISE_TICKS);
    }

    public void fall(LivingEntity entity) { this.spend(entity); }

    /**
     * Switches to the sapling morph, then after `duration` ticks ends it through endSaplingOf.
     */
    public void sprout(LivingEntity entity, int duration) {
        this.morphComponent.startMorph(entity, MissingMorphs.MORI_SAPLING.get());
        UUID owner = entity.m_20148_();
        MinecraftServer server = entity.m_20194_();
        AkumaTickQueue.runIn(duration, () -> {
            // A player is looked up again by UUID from the server's player list instead of the
            // captured reference, and nothing happens if none is found. Other entities use the
            // captured reference.
            LivingEntity living = entity instanceof Player && server != null ? server.m_6846_().m_11259_(owner) : entity;
            if (living != null) endSaplingOf(living);
        });
    }

    /** Drop out of the sapling form; a grown golem keeps standing. */
    public void endSapling(LivingEntity entity) {
        // Requiring that the form is not taken keeps a golem taken in the meantime from being
        // stopped by a queued sapling end.
        if (!isGolem() && this.morphComponent.isMorphed()) this.morphComponent.stopMorph(entity);
    }

    public static void endSaplingOf(LivingEntity entity) {
        // Finds this ability among the entity's equipped abilities. If the entity has no
        // capability or does not have it equipped, nothing happens.
        if (AbilityCapability.get(entity).map(data -> data.getEquippedAbility((AbilityCore) INSTANCE.get())).orElse(null) instanceof KinnikuMoriMoriAbility zoan) zoan.endSapling(entity);
    }

    protected UUID sizeBonusId() { return GIANT_BONUS; }

    protected String sizeBonusName() { return "Tree Golem Giant"; }

    @Override
    protected MorphInfo morphOf(MoriGolem size) {
        // Only GIANT gets its own morph; every other size shares the regular golem morph.
        return size == MoriGolem.GIANT ? MissingMorphs.MORI_GOLEM_GIANT.get() : MissingMorphs.MORI_GOLEM.get();
    }

    protected float leastCooldownShare() { return LEAST_COOLDOWN; }

    @Override
    protected Result canTake(LivingEntity entity, MoriGolem size) {
        // Spinning with Hanagurumi blocks the form first, with its own message.
        if (HanagurumaAbility.isSpinning(entity)) return Result.fail(Component.m_237115_("ability.inomissing.not_while_flying"));
        // The user must pass m_20096_() and the block at m_20097_() must be in the GROUND tag.
        return entity.m_20096_() && entity.m_9236_().m_8055_(entity.m_20097_()).m_204336_(GROUND) ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_natural_ground"));
    }

    @Override
    protected void onTaken(LivingEntity entity, MoriGolem size) {
        if (!(entity.m_9236_() instanceof ServerLevel world)) return;
        // Example: giant armor minus fighting armor is added on top of the base fighting armor, so
        // a giant ends with the giant value.
        if (size == MoriGolem.GIANT) giantBonuses(entity, MoriGolem.GIANT.punch - MoriGolem.FIGHTING.punch, MoriGolem.GIANT.armor - MoriGolem.FIGHTING.armor, GIANT_SLOW_BLOWS, GIANT_SLOW_WALK);
        double height = entity.m_20206_() * size.scale;
        // The particle count truncates the scale: a scale of 2.5 gives 30 × 2 = 60 bursts.
        ParticleBursts.burst(world, MissingParticles.MORI_BARK, entity.m_20185_(), entity.m_20186_() + height * 0.4, entity.m_20189_(), 30 * (int) size.scale, size.scale * 0.3, height * 0.3, size.scale * 0.3, 0.1);
        world.m_5594_(null, entity.m_20183_(), SoundEvents.f_12635_, SoundSource.PLAYERS, 2.0f, 0.4f);
        world.m_5594_(null, entity.m_20183_(), SoundEvents.f_144057_, SoundSource.PLAYERS, 2.0f, 0.6f);
    }

    @Override
    protected void onLeft(LivingEntity entity, MoriGolem size) {
        if (!(entity.m_9236_() instanceof ServerLevel world)) return;
        // The unscaled height is used here, unlike onTaken, which multiplies it by size.scale.
        double height = entity.m_20206_();
        ParticleBursts.burst(world, MissingParticles.MORI, entity.m_20185_(), entity.m_20186_() + height * 0.5, entity.m_20189_(), 20 * (int) size.scale, size.scale * 0.3, height * 0.3, size.scale * 0.3, 0.1);
        world.m_5594_(null, entity.m_20183_(), SoundEvents.f_12630_, SoundSource.PLAYERS, 2.0f, 0.5f);
    }

}
