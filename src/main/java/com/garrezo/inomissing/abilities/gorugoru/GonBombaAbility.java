package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * A golden gauntlet blow. "Gon Tempesta" uppercuts the foes in front and its gust pushes back those in a cone further out; "Gon Bomba" punches the foe in
 * front and the gold explodes around it. As Golden Tesoro the golem punches with Gon Inferno, a bigger exploding punch that needs no gold. Both human blows
 * cost Goru-gold; the mode picks which one is thrown.
 */
public class GonBombaAbility extends WindUpStrikeAbility implements GoruGold.Holder {

    public static final int COST = 18;

    private static final float B_REACH = 3.0F;
    public static final int B_WINDUP = 8;
    private static final int B_HOLD = 18;
    private static final float B_DAMAGE = 22.0F;
    private static final float B_BLAST = 10.0F;
    private static final float B_BLAST_RADIUS = 3.0F;
    private static final float B_COOLDOWN = 200.0F;

    private static final float T_REACH = 3.0F;
    private static final float GUST = 8.0F;
    private static final float GUST_HALF_ANGLE = 35.0F;
    private static final int T_WINDUP = 6;
    private static final int T_HOLD = 16;
    private static final float T_DAMAGE = 16.0F;
    private static final float T_COOLDOWN = 240.0F;

    private static final float I_REACH = 3.0F;
    private static final int I_WINDUP = 10;
    private static final int I_HOLD = 22;
    private static final float I_DAMAGE = 26.0F;
    private static final float I_BLAST = 12.0F;
    private static final float I_BLAST_RADIUS = 2.5F;
    private static final float I_COOLDOWN = 400.0F;

    public static final RegistryObject<AbilityCore<GonBombaAbility>> INSTANCE = MissingRegistry.registerAbility("gon_bomba", "Gon Bomba",
            (id, name) -> {
                AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                                "The user covers their arm with a golden gauntlet and punches the enemy in front, the gold then explodes damaging all nearby enemies.", null),
                        ImmutablePair.of("The user uppercuts the enemies in front of them with a golden gauntlet, launching them in the air, the gust it creates pushes back the enemies further away.", null),
                        ImmutablePair.of("As Golden Tesoro the golem punches with Gon Inferno instead, a bigger exploding punch that needs no gold.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GonBombaAbility::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gon_bomba.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.FIST)
                        .setSourceElement(SourceElement.EXPLOSION)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(4.5F))
                        .build("inomissing");
            });

    /** The blow a cast throws: one of the two modes, or Gon Inferno while the user is the golem. */
    public enum Blow {
        TEMPESTA, BOMBA, INFERNO
    }

    /** Which blow the player fights with. Both burn the same {@link #COST} of gold. */
    public enum Mode {
        TEMPESTA("gon_tempesta", "Gon Tempesta"),
        BOMBA("gon_bomba", null);

        private final String id;
        private final Component title;

        Mode(String id, @Nullable String display) {
            this.id = id;
            // Without a display name the key of the already registered ability is used.
            this.title = Component.m_237115_(display == null ? "ability.inomissing." + id
                    : MissingRegistry.registerAbilityName(id, display));
        }

        Component title() {
            return title;
        }

        ResourceLocation icon() {
            return new ResourceLocation("inomissing", "textures/abilities/" + id + ".png");
        }
    }

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final MorphComponent morphComponent = new MorphComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /** The blow fought with, Gon Tempesta by default; switching updates the shown name and icon. */
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.TEMPESTA)
            .addChangeModeEvent((entity, ability, mode) -> {
                show(mode);
                return true;
            });

    /** The blow of the current cast, fixed when it starts so its timings and cooldown hold throughout. */
    private Blow running = Blow.TEMPESTA;

    private static final ResourceLocation INFERNO_ICON = new ResourceLocation("inomissing", "textures/abilities/gon_inferno.png");

    public GonBombaAbility(AbilityCore<GonBombaAbility> core) {
        // Gon Bomba's wind-up and cooldown are only the starting values. The overrides below
        // replace them per blow once mayStart has set the running blow.
        super(core, COST, B_WINDUP, B_COOLDOWN, true);
        this.addComponents(this.animationComponent, this.morphComponent, this.dealDamageComponent, this.modeComponent, this.continuousComponent);
        this.addCanUseCheck(GonBombaAbility::payable);
        // The shown name and icon start on Tempesta to match the component's default mode.
        this.show(Mode.TEMPESTA);
    }

    private void show(Mode mode) {
        this.setDisplayName(mode.title());
        this.setDisplayIcon(mode.icon());
    }

    /** The human's blow costs {@link #COST} of gold; the golem's Gon Inferno needs none. */
    private static Result payable(LivingEntity user, IAbility ability) {
        // The golem skips the gold check entirely, so Gon Inferno can be cast with no gold at all.
        return GoruHelper.golem(user) != null ? Result.success() : GoruGold.costing(COST).canUse(user, ability);
    }

    /** Shows Gon Inferno's icon while the user is the golem, else the current mode's. */
    public void showFor(LivingEntity user) {
        // This is checked per user, since golem state lives on the user and not on the ability.
        this.setDisplayIcon(GoruHelper.golem(user) != null ? INFERNO_ICON : this.modeComponent.getCurrentMode().icon());
    }

    /** The wind-up ticks of the blow this user would throw; Gon Bomba's when the ability isn't equipped. */
    public static int windup(LivingEntity user) {
        // The equipped ability is looked up by core. When nothing is equipped it falls back to Gon
        // Bomba's wind-up, even if the user is the golem.
        GonBombaAbility ability = AbilityCapability.get(user).map(d -> (GonBombaAbility) d.getEquippedAbility((AbilityCore<?>) INSTANCE.get())).orElse(null);
        return ability == null ? B_WINDUP : switch (ability.blowFor(user)) {
            case TEMPESTA -> T_WINDUP;
            case BOMBA -> B_WINDUP;
            case INFERNO -> I_WINDUP;
        };
    }

    /** Gon Inferno while the user is the golem, otherwise the blow of the current mode. */
    public Blow blowFor(LivingEntity user) {
        if (GoruHelper.golem(user) != null) {
            return Blow.INFERNO;
        }
        return this.modeComponent.getCurrentMode() == Mode.BOMBA ? Blow.BOMBA : Blow.TEMPESTA;
    }

    public void appendDescription(Player player, AbilityTooltip tip) {
        ModeTooltips.pages(this, player, tip, this.modeComponent, Mode::title,
                mode -> ModeTooltips.text("inomissing", "gon_bomba", mode == Mode.BOMBA ? 0 : 1, 2),
                mode -> mode == Mode.BOMBA
                        ? new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(B_COOLDOWN),
                        GoruGold.heldTooltip(COST),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(B_DAMAGE)),
                        RangeComponent.getTooltip(B_REACH, RangeComponent.RangeType.AOE),
                        AkumaSourceTooltip.iconless()}
                        : new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(T_COOLDOWN),
                        GoruGold.heldTooltip(COST),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(T_DAMAGE)),
                        RangeComponent.getTooltip(GUST, RangeComponent.RangeType.CONE),
                        AkumaSourceTooltip.iconless()});
    }

    @Override
    public int goldHeld() {
        // Gold is held only while a human blow runs; Gon Inferno holds none, so it reports 0 even
        // mid-cast.
        return this.continuousComponent.isContinuous() && this.running != Blow.INFERNO ? COST : 0;
    }

    /** Fixes the blow of this cast. */
    @Override
    protected boolean mayStart(LivingEntity user) {
        // The blow is fixed here, before any other hook runs, so length, strike tick, cooldown and
        // gold held all read the same blow even if the user changes mode or leaves the golem
        // mid-cast. Switching mode while the cast runs only affects the next cast.
        this.running = this.blowFor(user);
        return true;
    }

    @Override
    protected float length(LivingEntity user) {
        return switch (this.running) {
            case TEMPESTA -> T_HOLD;
            case BOMBA -> B_HOLD;
            case INFERNO -> I_HOLD;
        };
    }

    @Override
    protected int strikeAt(LivingEntity user) {
        return switch (this.running) {
            case TEMPESTA -> T_WINDUP;
            case BOMBA -> B_WINDUP;
            case INFERNO -> I_WINDUP;
        };
    }

    @Override
    protected float cooldown(LivingEntity user) {
        return switch (this.running) {
            case TEMPESTA -> T_COOLDOWN;
            case BOMBA -> B_COOLDOWN;
            case INFERNO -> I_COOLDOWN;
        };
    }

    @Override
    protected void onStart(LivingEntity user) {
        if (this.running == Blow.INFERNO) {
            // The golem punches without a gauntlet morph.
            this.animationComponent.start(user, MissingAnimations.GON_INFERNO, I_HOLD);
            // The same sound as the human blows, but louder and lower pitched.
            user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11676_, SoundSource.PLAYERS, 2.0F, 0.4F);
            return;
        }
        // Human blows cover the arm in a golden gauntlet unless the user is already gold.
        boolean slam = this.running == Blow.BOMBA;
        if (!GoruHelper.isGold(user)) {
            this.morphComponent.startMorph(user, (MorphInfo) MissingMorphs.GORU_GAUNTLET.get());
        }
        this.animationComponent.start(user, slam ? MissingAnimations.GON_BOMBA : MissingAnimations.GON_TEMPESTA, slam ? B_HOLD : T_HOLD);
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11676_, SoundSource.PLAYERS, 1.4F, slam ? 0.7F : 0.9F);
    }

    /** Gon Inferno always stays in form; the other blows stay once they have struck or while the user still has the gold. */
    @Override
    protected boolean inForm(LivingEntity user) {
        // The order matters: a blow that has already struck stays in form even once the gold runs
        // out, so losing gold after the strike never cuts the follow-through short.
        return this.running == Blow.INFERNO || this.struck() || !GoruGold.lacking(user);
    }

    @Override
    protected void strike(LivingEntity user, ServerLevel level) {
        switch (this.running) {
            case BOMBA -> burstingFist(user, level, B_REACH, B_DAMAGE, B_BLAST, B_BLAST_RADIUS, 1.2, 0.35, 0.8F, 1.4F);
            case TEMPESTA -> uppercut(user, level);
            // The cast may outlive the golem. If the user has turned back into a human by the
            // strike tick, Gon Inferno deals nothing but still ends and goes on its cooldown.
            case INFERNO -> { // Only thrown while the user is still the golem.
                if (GoruHelper.golem(user) != null) {
                    burstingFist(user, level, I_REACH, I_DAMAGE, I_BLAST, I_BLAST_RADIUS, 1.6, 0.4, 1.6F, 0.6F);
                }
            }
        }
    }

    /** A bursting fist: the nearest foe in front takes the punch and is shoved, then the gold bursts there; with no foe it bursts where the reach ends or hits a block. */
    private void burstingFist(LivingEntity user, ServerLevel level, double reach, float damage, float blast, float blastRadius, double shoveOut, double shoveUp,
                              float shatter, float clang) {
        Vec3 look = AkumaAim.facing(user);
        LivingEntity foremost = inFront(user, reach);
        Vec3 where;
        // With a foe in front, the burst is centred at half its height and that foe is passed to
        // the burst as well.
        if (foremost != null) {
            where = foremost.m_20182_().m_82520_(0.0, foremost.m_20206_() * 0.5, 0.0);
            // The shove only follows a hit that lands.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, user, foremost, AkumaAbilityHelper.scaledDamage(damage), TechniqueSource.of(user, this.getCore()))) {
                AkumaMotion.shoveAlong(foremost, look, shoveOut, shoveUp);
            }
        } else {
            // With no foe, the burst lands where the line of reach first hits a block collider, or
            // at its end. The golem's line starts 1.2 above its feet, and a human's starts 0.3
            // below the eyes. Fluids do not stop it.
            Vec3 start = GoruHelper.golem(user) != null
                    ? user.m_20182_().m_82520_(0.0, 1.2, 0.0)
                    : user.m_146892_().m_82492_(0.0, 0.3, 0.0);
            where = level.m_45547_(new ClipContext(start, start.m_82549_(look.m_82490_(SizeRule.reach(user, this.getCore(), reach))),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, user)).m_82450_();
        }
        // The arm swings even when the punch misses, so every cast shows the blow.
        user.m_21011_(InteractionHand.MAIN_HAND, true);
        GoruHelper.burst(user, this.getCore(), where, blastRadius, blast, foremost);
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, shatter, clang);
    }

    /** Tempesta: foes close in front are hit and launched, the gust then pushes back the others in a cone further out. */
    private void uppercut(LivingEntity user, ServerLevel level) {
        double reach = SizeRule.reach(user, this.getCore(), GUST);
        Vec3 look = AkumaAim.facing(user);
        // Foes hit by the uppercut are remembered so the gust below never shoves them a second
        // time.
        Set<LivingEntity> struck = new HashSet<>();
        for (LivingEntity close : AkumaAim.ahead(user, T_REACH, 0.5, this.getCore())) {
            // Foes the user may not fight or cannot see are skipped and take neither damage nor
            // the launch.
            if (!AkumaAim.mayFight(user, close, this.getCore()) || !user.m_142582_(close)) {
                continue;
            }
            struck.add(close);
            // The shove applies only when the hit lands. A blocked or failed hit leaves the foe
            // where it stands.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, user, close, AkumaAbilityHelper.scaledDamage(T_DAMAGE), TechniqueSource.of(user, this.getCore()))) {
                AkumaMotion.shoveAlong(close, look, 0.35, 0.85);
            }
        }
        // The box around the user is widened by the reach on every side. The squared-distance test
        // then trims it to a sphere, and the cone test narrows that to a 35 degree half angle, so
        // a base gust of 8 pushes foes up to 8 blocks out within a 70 degree wedge, scaled by
        // SizeRule.
        for (LivingEntity far : level.m_6443_(LivingEntity.class, user.m_20191_().m_82400_(reach), entity -> entity != user && !struck.contains(entity)
                && entity.m_20280_(user) <= reach * reach && AkumaTargeting.inCone(user, entity, GUST_HALF_ANGLE) && AkumaAim.mayFight(user, entity, this.getCore()) && user.m_142582_(entity))) {
            AkumaMotion.shoveAlong(far, look, 0.8, 0.3);
        }
        user.m_21011_(InteractionHand.MAIN_HAND, true);
        Vec3 hand = user.m_20182_().m_82520_(0.0, user.m_20206_() * 0.5, 0.0);
        // The trail puts one particle puff per block up to the reach, rising and spreading by 0.12
        // per block. At 8 blocks the last puff sits 0.96 higher than the first point.
        for (double d = 1.0; d <= reach; d += 1.0) {
            Vec3 at = hand.m_82549_(look.m_82490_(d));
            level.m_8767_(ParticleTypes.f_123796_, at.f_82479_, at.f_82480_ + d * 0.12, at.f_82481_, 5, d * 0.12, 0.3, d * 0.12, 0.02);
        }
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.8F, 1.1F);
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_11893_, SoundSource.PLAYERS, 1.2F, 1.3F);
    }

    /** The closest foe ahead within reach that the user may fight and can see. */
    @Nullable
    private LivingEntity inFront(LivingEntity user, double reach) {
        // Of the foes ahead within a 0.2 spread, the nearest by squared distance wins. Ties keep
        // the stream's first. An empty result gives null.
        return AkumaAim.ahead(user, reach, 0.2, this.getCore()).stream()
                .filter(entity -> AkumaAim.mayFight(user, entity, this.getCore()) && user.m_142582_(entity))
                .min(Comparator.comparingDouble(entity -> entity.m_20280_(user)))
                .orElse(null);
    }

    @Override
    protected void onEnd(LivingEntity user) {
        // The gauntlet is removed only if it was put on. A user already gold, or the golem, never
        // received it.
        if (this.morphComponent.isMorphed()) {
            this.morphComponent.stopMorph(user);
        }
        this.animationComponent.stop(user);
        // Non-player users alternate blows between casts; Gon Inferno leaves the mode alone.
        if (!(user instanceof Player) && this.running != Blow.INFERNO) {
            this.modeComponent.setNextInCycle(user);
        }
    }
}
