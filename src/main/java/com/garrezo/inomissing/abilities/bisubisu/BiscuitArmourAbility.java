package com.garrezo.inomissing.abilities.bisubisu;

import com.garrezo.akumalib.api.morph.FormSizes;
import com.garrezo.akumalib.util.AkumaGauge;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import java.awt.Color;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GaugeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

/**
 * A giant biscuit soldier worn around the user. It takes the damage until it breaks;
 * a broken armour gives a long cooldown, taking it off earlier a short one. In water
 * or rain it softens and breaks twice as fast.
 */
public class BiscuitArmourAbility extends Ability
{
    private static final float COOLDOWN = 400.0F;
    private static final float BROKEN_COOLDOWN = 1200.0F;
    // Armour toughness before size scaling.
    public static final float TOUGHNESS = 120.0F;

    private static final double PUNCH = 6.0D;
    // Punch damage added per extra pair of arms.
    public static final double PAIR = 4.0D;
    // Mobs add a pair of arms this often, in ticks.
    private static final int NPC_PAIR_EVERY = 5 * 20;

    private static final double ARMOR = 8.0D;

    // Modifier id for the extra arms' punch bonus.
    private static final UUID ARMS_BONUS = UUID.fromString("8f0c1d7e-52ab-4c39-9d64-1e7a3b5c9f20");

    private static final Component STAT_TOUGHNESS = MissingRegistry.stat("bisu_toughness", "Armour Toughness");
    private static final Component STAT_PAIR = MissingRegistry.stat("bisu_pair", "Damage per Extra Pair of Arms");

    // Length of the cast, in ticks.
    private static final int CAST_TICKS = 12;

    public static final RegistryObject<AbilityCore<BiscuitArmourAbility>> INSTANCE = MissingRegistry.registerAbility("bisu_armour", "Biscuit Armour",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
                        ImmutablePair.of("The user wears a giant biscuit soldier that takes the damage for them. When the armour breaks the user comes out unharmed.", null),
                        ImmutablePair.of("Using it again adds a pair of arms with swords, up to 6 arms, and each pair makes the user hit harder. Using it with 6 arms leaves the armour.", null),
                        ImmutablePair.of("In water or rain the armour gets soft and breaks twice as fast.", null)});

                return new AbilityCore.Builder<BiscuitArmourAbility>(id, name, AbilityCategory.DEVIL_FRUITS, BiscuitArmourAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                ChargeComponent.getTooltip(CAST_TICKS),
                                CooldownComponent.getTooltip(COOLDOWN, BROKEN_COOLDOWN),
                                (entity, ability) -> new AbilityStat.Builder(STAT_TOUGHNESS, TOUGHNESS).withBuff(true).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_PAIR, (float) PAIR).withSign("+").withBuff(true).build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/bisu_armour.png"))
                        .addGoalWrapper((mob, c) -> new ZoanForms.Hold<>(mob, c).setMinDistance(0.0F).setMaxDistance(30.0F))
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
    private final MorphComponent morphComponent = new MorphComponent(this);
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this)
            .addOnHurtEvent(this::onHurt);

    // What is left of the armour's toughness.
    private float left;
    // Toughness the armour had when put on.
    private float full = TOUGHNESS;
    private boolean broken;

    // Timing of the cast's effects.
    private final TimeMarks marks = new TimeMarks();

    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addStartEvent((entity, ability) -> { marks.reset(); this.animationComponent.start(entity, MissingAnimations.BISU_ARMOUR_CAST, CAST_TICKS); })
            .addTickEvent(this::moulding)
            .addEndEvent(this::made);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public BiscuitArmourAbility(AbilityCore<BiscuitArmourAbility> core)
    {
        super(core);

        // Stats worn with the armour.
        MorphStats.on(this.statsComponent, INSTANCE, "Biscuit Armour").punch(PUNCH).armor(ARMOR).knockbackResistance(0.6D)
                .stepHeight(1.0D).entityReach(1.5D).blockReach(1.5D).fallResistance(6.0D);

        this.addComponents(this.continuousComponent, this.statsComponent, this.morphComponent, this.damageTakenComponent);
        this.addComponents(this.castComponent, this.animationComponent);

        // What is left of the armour, drawn on the client only.
        if (this.isClientSide())
            this.addComponents(new GaugeComponent(this, (player, graphics, x, y, ability) -> drawLeft(player, graphics, x, y, (BiscuitArmourAbility) ability)));

        // The armour needs room above the user to stand up.
        this.addCanUseCheck((entity, ability) -> entity.m_9236_().m_45756_(entity, entity.m_20191_().m_82363_(0.0D, Math.max(0.0D, armourHeight(entity) - entity.m_20206_()), 0.0D))
                ? Result.success() : Result.fail(ModI18nAbilities.MESSAGE_NOT_ENOUGH_SPACE));

        // Using it while worn adds a pair of arms, up to six; at six it takes the armour off.
        this.addUseEvent(this::onUseEvent);
    }

    /** Height of the worn armour for this entity's size. */
    public static double armourHeight(LivingEntity entity)
    {
        MorphInfo morph = MissingMorphs.BISU_ARMOUR_2.get();
        // Four blocks for a standard-size user, scaled by this entity's size against the form's
        // base size.
        return 4.0F * AkumaSize.size(entity, morph) / FormSizes.of(morph);
    }

    public float toughness() { return this.full; }

    /** Whether the entity is wearing the armour. */
    public static boolean isWorn(LivingEntity entity)
    {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /** How many arms the armour has, from its current morph. */
    public int arms()
    {
        MorphInfo morph = this.morphComponent.getMorphInfo();
        return morph == MissingMorphs.BISU_ARMOUR_6.get() ? 6 : morph == MissingMorphs.BISU_ARMOUR_4.get() ? 4 : 2;
    }

    private void moulding(LivingEntity entity, IAbility instance)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        marks.at(this.castComponent.getChargeTime());
        int tick = BisuHelper.castTick(this.castComponent);
        float scale = SizeScale.get(entity);

        // Clap particles once the cast passes its third mark.
        if (marks.passed(3.0F)) BisuParticles.clap(level, entity, scale);

        // A swirl around the user over the last ticks of the cast.
        if (tick >= 4)
        {
            // From tick 4 to 11 the swirl moves forward an eighth of a turn each tick, so it
            // covers a full circle across the last eight ticks.
            double from = (tick - 4) / 8.0D;
            BisuParticles.swirl(level, entity.m_20182_(), 3.6D * scale, from, from + 0.125D, scale);
        }
    }

    private void onUseEvent(LivingEntity user, IAbility instance)
    {
        if (!this.continuousComponent.isContinuous()) { this.continuousComponent.triggerContinuity(user); return; }
        if (!(user.m_9236_() instanceof ServerLevel level)) return;
        // At six arms, using it again takes the armour off.
        if (arms() >= 6) { this.continuousComponent.stopContinuity(user); return; }
        pairMore(user, level);
    }

    /** Adds the next pair of arms: morph, punch bonus and particles. */
    private void pairMore(LivingEntity user, ServerLevel level)
    {
        // Arm count goes from two to four to six; the morph is swapped as a whole, not stacked.
        int pieces = arms() + 2;
        this.morphComponent.stopMorph(user);
        this.morphComponent.startMorph(user, pieces == 6 ? MissingMorphs.BISU_ARMOUR_6.get() : MissingMorphs.BISU_ARMOUR_4.get());
        // PAIR for every pair beyond the first.
        armsBonus(user, ((pieces - 2) / 2) * PAIR);

        float scale = SizeScale.get(user);
        Vec3 shoulder = user.m_20182_().m_82520_(0.0D, user.m_20206_() * 0.78D, 0.0D)
                .m_82546_(Vec3.m_82498_(0.0F, user.f_20883_).m_82490_(user.m_20205_() * 0.4D));
        BisuParticles.flour(level, shoulder, 6, 0.3D, 0.30F, 0.50F, scale);
        BisuParticles.crumbs(level, shoulder, 24, 0.5D, 0.06D, 0.07F, 0.14F, scale);
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_144137_, SoundSource.PLAYERS, 1.6F, 0.6F);
    }

    // Replaces the punch bonus from extra arms instead of stacking it.
    private void armsBonus(LivingEntity user, double bonus)
    {
        AttributeInstance punch = user.m_21051_(ModAttributes.PUNCH_DAMAGE.get());
        if (punch == null) return;
        // The old modifier is removed first so repeated calls replace the bonus; a bonus of zero
        // only removes it.
        punch.m_22120_(ARMS_BONUS);
        if (bonus > 0.0D) punch.m_22118_(new AttributeModifier(ARMS_BONUS, "Biscuit Armour arms", bonus, AttributeModifier.Operation.ADDITION));
    }

    @OnlyIn(Dist.CLIENT)
    private void drawLeft(Player player, GuiGraphics graphics, int x, int y, BiscuitArmourAbility ability)
    {
        if (!this.continuousComponent.isContinuous()) return;

        // Percentage of toughness left, for example 30 left of 120 shows 25% and draws in the low
        // colour.
        int hp = Math.max(0, Math.round(this.left / this.full * 100.0F));
        AkumaGauge.draw(this, graphics, x, y, hp + "%", hp <= 25 ? LOW : Color.WHITE.getRGB());
    }

    // Gauge colour at 25% or less.
    private static final int LOW = new Color(0xE8, 0x3C, 0x3C).getRGB();

    // Sends the armour's state to the player's client for the gauge.
    private void tell(LivingEntity entity)
    {
        if (entity instanceof ServerPlayer player) ModNetwork.sendTo(new SUpdateAbilityNBTPacket(entity, this), player);
    }

    @Override
    public void saveAdditional(CompoundTag nbt)
    {
        super.saveAdditional(nbt);
        nbt.m_128350_("left", this.left);
        nbt.m_128350_("full", this.full);
    }

    @Override
    public void loadAdditional(CompoundTag nbt)
    {
        super.loadAdditional(nbt);
        this.left = nbt.m_128457_("left");
        // Saves from before full was stored fall back to the base toughness, so the gauge division
        // always has a value.
        this.full = nbt.m_128441_("full") ? nbt.m_128457_("full") : TOUGHNESS;
    }

    /**
     * Damage is taken by the armour instead of the user.
     */
    private float onHurt(LivingEntity entity, IAbility instance, DamageSource source, float damage)
    {
        // Damage goes straight to the user when the armour is off, already broken or the hit is
        // zero or less; once left falls to zero the next tick ends the armour.
        if (!this.continuousComponent.isContinuous() || this.broken || damage <= 0.0F) return damage;
        // Damage with this tag is not taken by the armour.
        if (source.m_269533_(DamageTypeTags.f_268490_)) return damage;

        // Water and rain soften the armour: it loses twice the damage taken.
        this.left -= BisuHelper.isSoft(entity) ? damage * 2.0F : damage;
        // The broken flag decides the long cooldown and the larger crumb burst when the armour
        // ends.
        this.broken = this.left <= 0.0F;
        tell(entity);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144138_, SoundSource.PLAYERS, 1.2F, 0.7F);

        if (entity instanceof Player player)
            player.m_5661_(Component.m_237110_(this.broken ? "ability.inomissing.bisu.armour_broken" : "ability.inomissing.bisu.armour_left",
                    Math.max(0, Math.round(this.left / this.full * 100.0F))), true);

        // The armour takes the whole hit, even the one that breaks it, so the user takes nothing
        // from it.
        return 0.0F;
    }

    private void onStart(LivingEntity entity, IAbility instance)
    {
        // Toughness scales with the user's size.
        this.full = TOUGHNESS * AkumaSize.factor(entity, AkumaSize.Family.HEALTH);
        this.left = this.full;
        this.broken = false;
        tell(entity);
        entity.m_20124_(Pose.STANDING);
        // Starts with two arms.
        this.morphComponent.startMorph(entity, MissingMorphs.BISU_ARMOUR_2.get());
        this.statsComponent.applyModifiers(entity);
        if (entity.m_9236_() instanceof ServerLevel level)
        {
            float scale = SizeScale.get(entity);
            Vec3 top = entity.m_20182_().m_82520_(0.0D, 2.0D * scale, 0.0D);
            BisuHelper.crumbs(level, top, 40, 1.0D * scale);
            BisuParticles.chips(level, top, 14, 0.8D * scale, 0.1D, scale);
            BisuParticles.crumbs(level, top, 20, 0.8D * scale, 0.08D, 0.07F, 0.14F, scale);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144137_, SoundSource.PLAYERS, 2.0F, 0.5F);
        }
    }

    private void onTick(LivingEntity entity, IAbility instance)
    {
        // Only the server ends the armour, once it has broken or the morph is gone, so the client
        // never stops it on its own.
        if ((this.broken || !this.morphComponent.isMorphed()) && !entity.m_9236_().m_5776_())
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Mobs add a pair of arms every five seconds, up to six.
        if (!(entity instanceof Player) && entity.m_9236_() instanceof ServerLevel level)
        {
            int worn = arms();
            // Fires once per cycle on its last tick: with 100 ticks per cycle, at continue times
            // 99, 199 and so on; two pairs bring a mob from two arms to six.
            if (worn < 6 && (int) this.continuousComponent.getContinueTime() % NPC_PAIR_EVERY == NPC_PAIR_EVERY - 1)
                pairMore(entity, level);
        }
    }

    private void onEnd(LivingEntity entity, IAbility instance)
    {
        this.morphComponent.stopMorph(entity);
        this.statsComponent.removeModifiers(entity);
        // Clears the extra-arms punch bonus, which the stats component does not track.
        armsBonus(entity, 0.0D);
        // Cooldown is chosen by whether the armour broke; it must run after the morph and
        // modifiers are removed, since those do not depend on the flag.
        this.cooldownComponent.startCooldown(entity, this.broken ? BROKEN_COOLDOWN : COOLDOWN);

        if (entity.m_9236_() instanceof ServerLevel level)
        {
            BisuHelper.crumbs(level, entity.m_20182_().m_82520_(0.0D, 2.0D, 0.0D), this.broken ? 80 : 30, 1.0D);
            if (this.broken)
                BisuParticles.broken(level, entity.m_20182_().m_82520_(0.0D, 2.0D, 0.0D), 4.0D, SizeScale.get(entity));
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144135_, SoundSource.PLAYERS, 2.0F, 0.5F);
        }
    }

    // BisuHelper.clap may run the cast first; made() then fires the use events when it ends.
    @Override
    public void dispatchUseEvents(LivingEntity entity)
    {
        // If BisuHelper.clap starts the cast, the use events are held back until made runs when
        // the cast ends.
        if (!BisuHelper.clap(this.castComponent, this.isContinuous(), entity, CAST_TICKS))
            super.dispatchUseEvents(entity);
    }

    private void made(LivingEntity entity, IAbility instance)
    {
        // Use events are fired only on the server, for a user still alive and in the world, and
        // only while the armour is not already worn.
        if (!entity.m_9236_().m_5776_() && entity.m_6084_() && !entity.m_213877_() && !this.isContinuous())
            super.dispatchUseEvents(entity);
    }
}
