/*
 * Defines a two-mode cast ability that grafts the trait selected in a Lineage Factor Sample onto
 * the user or onto one body within reach, and exposes the static steps that the purge core reuses.
 * mayStart refuses early when the knowledge stage is below 2 or no sample is found. During the
 * cast, injecting emits dust puffs; cast then calls act, which for this core runs work. work picks
 * the target by mode and hands it to graft, which checks refusal, the sample and the trait tier,
 * asks AkumaTraits to add the trait, spends the sample, records knowledge and reports. gesture,
 * injecting and cast all read the current Mode live, so changeMode blocks switching while
 * charging.
 */
package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.akumalib.api.races.AkumaTraits;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.abilities.kibikibi.KibiHelper;
import com.garrezo.inomissing.entities.SatelliteEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.items.LineageSampleItem;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class NomiLineageGraftAbility extends GestureCastAbility {

    /**
     * Bounds the AkumaTargeting.firstInSight lookup used by injecting, work and purge, and is
     * shown as a line range on the TARGET tooltip page.
     */
    public static final float REACH = 3.0F;
    /**
     * Handed to the gesture superclass twice and shown as the charge time on both tooltip pages.
     */
    public static final int CAST_TICKS = 60;
    /**
     * Puffs fall on charge ticks 16, 20, ..., 44, eight in all. 46 - 16 = 30 is not a multiple of
     * 4, so tick 46 itself is skipped.
     */
    private static final int INJECT_FROM = 16;
    private static final int INJECT_TO = 46;
    /**
     * Started only after a successful act; every refusal uses 10 instead.
     */
    private static final float COOLDOWN = 2400;
    /**
     * Ready-made messages that are sent as they are; the String keys below instead carry %s slots
     * that are filled at the call site.
     */
    static final Component NO_TRAIT_SAMPLE = NomiHelper.text("no_trait_sample", "You need a Lineage Factor Sample that holds a graftable trait");
    static final Component NOT_YET = NomiHelper.text("graft_not_yet", "Your brain is not big enough yet, grafts need 100 knowledge");
    static final Component NOT_WILLING = NomiHelper.text("not_willing", "They must crouch before you to let you work on their lineage");
    static final Component NOT_YOURS = NomiHelper.text("not_yours", "Only yourself, a willing player or your own creatures");
    static final Component NOBODY_IN_REACH = NomiHelper.text("graft_nobody", "Nobody within reach to graft");
    static final Component NOTHING_TO_REMOVE = NomiHelper.text("nothing_to_remove", "No grafted trait to take off");

    /**
     * Each key's %s slots are filled in the order of its default text; for example, TOO_EARLY
     * takes the required stage and then the trait name.
     */
    static final String TOO_EARLY = NomiHelper.key("graft_stage", "Your brain must reach graft stage %s to graft %s");
    static final String GRAFTED = NomiHelper.key("grafted", "%s grafted on %s (+%s knowledge)");
    static final String GRAFTED_UNSTABLE = NomiHelper.key("grafted_unstable", "%s grafted on %s: the body is unstable (+%s knowledge)");
    static final String REMOVED = NomiHelper.key("graft_removed", "%s taken off %s");
    static final String ALREADY = NomiHelper.key("graft_already", "%s already has %s");
    static final String EXCLUDED = NomiHelper.key("graft_excluded", "%s cannot sit with a trait %s already has");
    static final String NATIVE = NomiHelper.key("graft_native", "%s is already in %s's blood");

    /**
     * The three description pairs give the self page, the target page, and a shared line about
     * stability past three traits.
     */
    public static final RegistryObject<AbilityCore<NomiLineageGraftAbility>> INSTANCE = MissingRegistry.registerAbility("nomi_lineage_graft", "Lineage Graft",
            (name, id) -> new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, NomiLineageGraftAbility::new)
                    .addDescriptionLine(
                            AbilityHelper.registerDescriptionText("inomissing", name,
                                    Pair.of("From 100 knowledge, the user grafts on themselves the trait"
                                                    + " selected in a Lineage Factor Sample and uses the sample up. The rarest traits need 300"
                                                    + " knowledge, the Lunarian traits and those of the warden, the wither skeleton, the enderman,"
                                                    + " the Wither and the Ender Dragon.", null),
                                    Pair.of("From 100 knowledge, the user grafts the trait selected in a Lineage Factor"
                                                    + " Sample on the body within reach and uses the sample up, a player who crouches before"
                                                    + " them or one of their own creatures. The rarest traits need 300 knowledge, the Lunarian"
                                                    + " traits and those of the warden, the wither skeleton, the enderman, the Wither and the"
                                                    + " Ender Dragon.", null),
                                    Pair.of("A body holds 3 traits stable, each one more takes 10% of max health and"
                                            + " 15% of every trait's numbers.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/nomi_lineage_graft.png"))
                    .build("inomissing"));

    /**
     * Starts in SELF, and every switch is routed through changeMode, which may veto it.
     */
    protected final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.SELF)
            .addChangeModeEvent((entity, ability, mode) -> changeMode(entity, ability, mode));

    public NomiLineageGraftAbility(AbilityCore<? extends NomiLineageGraftAbility> core) {
        // The self gesture is the starting animation; gesture then swaps it per mode.
        super(core, MissingAnimations.NOMI_GRAFT_SELF, CAST_TICKS, CAST_TICKS);

        this.addComponents(this.animationComponent, this.castComponent, this.modeComponent);
        // Puffs hang on the cast component's tick, so they follow its charge time.
        this.castComponent.addTickEvent(this::injecting);
    }

    @Override
    protected AnimationId<? extends Animation<?, ?>> gesture(LivingEntity entity) {
        // Chosen from the mode at the moment it is asked; changeMode keeps that mode fixed while
        // charging.
        return mode() == Mode.SELF ? MissingAnimations.NOMI_GRAFT_SELF : MissingAnimations.NOMI_GRAFT_OTHER;
    }

    private void injecting(LivingEntity entity, IAbility ability) {
        // Same early return as cast: nothing below runs when the m_5776_ check on the entity's
        // level holds.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // The charge time is rounded to a whole tick so the modulo test below can hit exact ticks.
        int ticks = Math.round(castComponent.getChargeTime());

        if (ticks < INJECT_FROM || ticks > INJECT_TO || (ticks - INJECT_FROM) % 4 != 0) {
            return;
        }

        // SELF never looks for a target, so its puffs always sit just before the user.
        LivingEntity target = mode() == Mode.SELF ? null : AkumaTargeting.firstInSight(entity, REACH);

        // Over a found target the puff sits at 0.6 of its m_20206_ above m_20182_. Without a
        // target it floats 0.35 ahead in SELF, or 1.5 ahead in TARGET mode when nobody is in
        // sight.
        Vec3 at = target != null
                ? target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0)
                : NomiParticles.before(entity, mode() == Mode.SELF ? 0.35 : 1.5);

        // One dust particle per qualifying tick, with tiny spread and speed so it stays near the
        // point.
        NomiParticles.dust(entity, at, 0xB01A28, 0.8F, 1, 0.02, 0.02);
    }

    public void appendDescription(Player entity, AbilityTooltip tooltip) {
        // Builds one tooltip page per mode, using text index 0 for SELF and 1 for TARGET. Only the
        // TARGET page adds the REACH line, because only that mode looks for another body.
        ModeTooltips.pages(this, entity, tooltip, this.modeComponent, this::modeName,
                mode -> ModeTooltips.text("inomissing", this.getCore().getRegistryKey().m_135815_(),
                        mode == Mode.SELF ? 0 : 1, 2),
                mode -> mode == Mode.SELF
                        ? new AbilityDescriptionLine.IDescriptionLine[] {CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CAST_TICKS),
                                AkumaSourceTooltip.iconless()}
                        : new AbilityDescriptionLine.IDescriptionLine[] {CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CAST_TICKS),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless()});
    }

    /** Display name of a mode; the purge core gives its own. */
    protected Component modeName(Mode mode) {
        return mode.displayName;
    }

    /** Icon of a mode; the purge core gives its own. */
    protected ResourceLocation modeIcon(Mode mode) {
        return mode.icon;
    }

    /** The currently selected mode. */
    public Mode mode() {
        // Read live rather than cached, so every caller sees the mode as it is at that tick.
        return this.modeComponent.getCurrentMode();
    }

    @Override
    protected boolean mayStart(LivingEntity entity) {
        // The stage is checked before the sample, so a user below stage 2 gets NOT_YET even when
        // they also lack a sample.
        Component refused = NomiHelper.stage(entity) < 2 ? NOT_YET
                : sample(entity).isEmpty() ? NO_TRAIT_SAMPLE
                : null;

        if (refused == null) {
            return true;
        }

        NomiHelper.tell(entity, refused, true);
        // Each refusal here starts the short cooldown of 10, which blocks an immediate retry.
        this.cooldownComponent.startCooldown(entity, 10.0F);
        return false;
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // The cooldown length depends on act: 2400 when the work succeeded, 10 when anything
        // refused it.
        this.cooldownComponent.startCooldown(entity, act(entity, mode()) ? COOLDOWN : 10.0F);
    }

    /** What this core does to the body; the purge core overrides it. */
    protected boolean act(LivingEntity entity, Mode mode) {
        // The purge core overrides this with purge. Both paths go through the static helpers
        // below, which take the mode as an argument rather than reading this instance.
        return work(entity, mode);
    }

    public static boolean work(LivingEntity entity, Mode mode) {
        // In SELF the user is the target; otherwise it is the first body in sight within REACH, or
        // null when there is none.
        LivingEntity target = mode == Mode.SELF ? entity : AkumaTargeting.firstInSight(entity, REACH);

        if (target == null) {
            NomiHelper.tell(entity, NOBODY_IN_REACH, true);
            return false;
        }

        return graft(entity, target);
    }

    /**
     * The three bodies a graft may touch: the user, a player who crouches before them, or one of their
     * own creatures. Null when the work may go ahead.
     */
    @Nullable
    public static Component refusal(LivingEntity entity, LivingEntity target) {
        // The user always passes first, so a player grafting themselves never has to meet the
        // Player rule below.
        if (target == entity) {
            return null;
        }

        if (target instanceof Player player) {
            // Another player passes only while m_6047_ is true and m_5833_ is false.
            return !player.m_6047_() || player.m_5833_() ? NOT_WILLING : null;
        }

        // Checked before the ownership tests, so a SatelliteEntity is refused even if it would
        // pass the tamable or serving tests.
        if (target instanceof SatelliteEntity) {
            return NOT_YOURS;
        }

        // A tamable animal passes when m_21830_ holds for the user; a mob passes when
        // KibiHelper.serves says it serves the user.
        if (target instanceof TamableAnimal tamable && tamable.m_21830_(entity)) {
            return null;
        }

        if (target instanceof Mob mob && KibiHelper.serves(mob, entity)) {
            return null;
        }

        return NOT_YOURS;
    }

    public static boolean graft(LivingEntity entity, LivingEntity target) {
        // Who may be worked on is checked before the sample, so an unwilling target is reported
        // even when no sample is held.
        Component refused = refusal(entity, target);

        if (refused != null) {
            NomiHelper.tell(entity, refused, true);
            return false;
        }

        // The sample is looked up again at cast time rather than carried over from mayStart, since
        // the inventory can change in between.
        Optional<ItemStack> grafting = sample(entity);

        if (grafting.isEmpty()) {
            NomiHelper.tell(entity, NO_TRAIT_SAMPLE, true);
            return false;
        }

        // orElseThrow cannot fire here, because sample only returns stacks whose
        // LineageSampleItem.selected is present.
        ResourceLocation id = LineageSampleItem.selected(grafting.get()).orElseThrow();
        Component name = LineageTraitAbility.name(id);
        // The required stage is the trait's tier with a floor of 2. An unknown trait counts as
        // tier 1 and needs stage 2; a tier 3 trait needs stage 3.
        int required = Math.max(2, AkumaTraits.get(id).map(AkumaTraits.Trait::tier).orElse(1));

        if (NomiHelper.stage(entity) < required) {
            NomiHelper.tell(entity, Component.m_237110_(TOO_EARLY, required, name), true);
            return false;
        }

        // AkumaTraits.graft both tests and applies the trait; an empty result means the trait is
        // now on the target.
        Optional<AkumaTraits.Refusal> blocked = AkumaTraits.graft(target, id);

        if (blocked.isPresent()) {
            NomiHelper.tell(entity, refusalText(blocked.get(), target, name), true);
            return false;
        }

        // The sample is spent only after a successful graft, so every refusal above leaves the
        // stack untouched.
        grafting.get().m_41774_(1);

        NomiKnowledgeAbility brain = NomiHelper.knowledge(entity);
        // Without a knowledge ability the graft still succeeds and reports 0 knowledge gained.
        float gained = brain != null ? brain.learn(entity, NomiKnowledgeAbility.Study.GRAFT, id) : 0;
        // Tested after the graft, so the new trait counts toward the excess; any excess above 0
        // turns the message red.
        boolean unstable = AkumaTraits.excess(target) > 0;

        NomiHelper.tell(entity, Component.m_237110_(unstable ? GRAFTED_UNSTABLE : GRAFTED, name, target.m_5446_(), NomiHelper.whole(gained))
                .m_130940_(unstable ? ChatFormatting.RED : ChatFormatting.LIGHT_PURPLE), true);

        // A player patient other than the user gets their own message; the user was already told
        // above.
        if (target != entity && target instanceof Player patient) {
            patient.m_5661_(Component.m_237110_(unstable ? "commands.inomissing.nomi.lineage.added_unstable" : "commands.inomissing.nomi.lineage.added",
                    name, target.m_5446_()).m_130940_(unstable ? ChatFormatting.RED : ChatFormatting.LIGHT_PURPLE), true);
        }

        // The effects are centred at 0.6 of the target's m_20206_, and the ring colour follows the
        // same unstable test as the message.
        Vec3 at = target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0);
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11772_, SoundSource.PLAYERS, 0.9F, 1.4F);
        NomiParticles.glint(entity, INSTANCE.get(), at, NomiParticles.WHITE, 0.6F);
        NomiParticles.ring(entity, INSTANCE.get(), at, unstable ? NomiParticles.SMILE_RED : NomiParticles.ANALYSIS_BLUE, 1.2F, 6);
        return true;
    }

    public static Component refusalText(AkumaTraits.Refusal reason, LivingEntity target, Component name) {
        // The switch has no default, so the compiler requires every Refusal constant to be handled
        // here. ALREADY passes the target first, while EXCLUDED and NATIVE pass the trait name
        // first, matching their keys.
        return switch (reason) {
            case UNKNOWN -> NO_TRAIT_SAMPLE;
            case ALREADY -> Component.m_237110_(ALREADY, target.m_5446_(), name);
            case EXCLUDED -> Component.m_237110_(EXCLUDED, name, target.m_5446_());
            case NATIVE -> Component.m_237110_(NATIVE, name, target.m_5446_());
        };
    }

    public static boolean unGraft(LivingEntity entity, LivingEntity target) {
        // The stage is checked here as well as in the purge core's mayStart, because this public
        // static method can be called on its own.
        if (NomiHelper.stage(entity) < 2) {
            NomiHelper.tell(entity, NomiLineagePurgeAbility.NOT_YET, true);
            return false;
        }

        Component refused = refusal(entity, target);

        if (refused != null) {
            NomiHelper.tell(entity, refused, true);
            return false;
        }

        // Unlike graft, no sample is needed or consumed.
        List<ResourceLocation> grafted = AkumaTraits.of(target);

        if (grafted.isEmpty()) {
            NomiHelper.tell(entity, NOTHING_TO_REMOVE, true);
            return false;
        }

        // Only the last entry of the list from AkumaTraits.of comes off per call; for a list [a,
        // b, c], only c is removed.
        ResourceLocation last = grafted.get(grafted.size() - 1);
        AkumaTraits.remove(target, last);

        NomiHelper.tell(entity, Component.m_237110_(REMOVED, LineageTraitAbility.name(last), target.m_5446_()).m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11769_, SoundSource.PLAYERS, 0.8F, 1.2F);
        return true;
    }

    /** The sample in either hand first, then anywhere in the inventory. */
    static Optional<ItemStack> sample(LivingEntity entity) {
        // Hands are checked in InteractionHand.values() order, then the player's inventory slot by
        // slot, and the first stack with a selected trait wins. Non-player entities are only
        // searched in their hands.
        for (InteractionHand hand : InteractionHand.values()) {
            if (LineageSampleItem.selected(entity.m_21120_(hand)).isPresent()) {
                return Optional.of(entity.m_21120_(hand));
            }
        }

        if (entity instanceof Player player) {
            for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
                ItemStack stack = player.m_150109_().m_8020_(slot);

                if (LineageSampleItem.selected(stack).isPresent()) {
                    return Optional.of(stack);
                }
            }
        }

        return Optional.empty();
    }

    private boolean changeMode(LivingEntity entity, IAbility ability, Mode mode) {
        // Switching is vetoed while charging, because injecting and cast read the mode live and a
        // switch would change who is targeted mid-cast.
        if (this.castComponent.isCharging()) {
            return false;
        }

        // The name and icon come from the overridable hooks, so the purge core shows its own on
        // every switch.
        this.setDisplayName(modeName(mode));
        this.setDisplayIcon(modeIcon(mode));
        return true;
    }

    /**
     * Each constant registers its display name under nomi_lineage_graft.mode. plus its lowercased
     * name, and takes its icon texture from the second argument.
     */
    public enum Mode {
        SELF("Self Graft", "nomi_lineage_graft"),
        TARGET("Graft Another", "nomi_lineage_graft_other");

        public final Component displayName;
        public final ResourceLocation icon;

        Mode(String defaultName, String icon) {
            // Locale.ROOT keeps the lowercasing independent of the default locale, so the key is
            // the same on every machine.
            this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("nomi_lineage_graft.mode." + this.name().toLowerCase(Locale.ROOT), defaultName));
            this.icon = new ResourceLocation("inomissing", "textures/abilities/" + icon + ".png");
        }
    }

}
