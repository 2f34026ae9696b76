/*
 * A two-mode spit ability cast through a gesture: the pose runs POSE_TICKS and the spit leaves at
 * KEY_TICK. cast reads the current mode, fires AlpacaSpit.spit with the sticky flag only while an
 * alpaca form is active, and starts the matching cooldown. The mode component keeps the display
 * name and icon in step with the mode, and non-player casters alternate modes after each cast.
 * appendDescription builds one tooltip page per mode from the texts and stats declared here.
 */
package com.garrezo.inomissing.abilities.ushiushialpaca;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

// spit from either alpaca point; the sticky mode slows the enemy hit and leaves a slowing puddle
public class AlpacaSpitAbility extends GestureCastAbility {

    /**
     * Cooldowns are in ticks: 8 * 20 = 160 for the plain spit and 10 * 20 = 200 for the sticky
     * one.
     */
    private static final float COOLDOWN = 8 * 20;

    // the sticky mode takes longer to recover
    private static final float STICKY_COOLDOWN = 10 * 20;

    // the pose length and the tick the spit leaves on
    public static final int KEY_TICK = 6;
    /**
     * The spit leaves halfway through the 12-tick pose; KEY_TICK also serves as the charge time
     * shown in both tooltip pages.
     */
    public static final int POSE_TICKS = 12;

    // stat labels for the sticky mode tooltip
    private static final Component STAT_SLOW = MissingRegistry.stat("sticky_spit_slow", "Slowed");
    /**
     * Both stat labels are used only on the sticky page.
     */
    private static final Component STAT_PUDDLE = MissingRegistry.stat("sticky_spit_puddle", "Sticky Puddle");

    // the description texts are registered here but shown per mode through ModeTooltips
    public static final RegistryObject<AbilityCore<AlpacaSpitAbility>> INSTANCE = MissingRegistry.registerAbility("alpaca_spit", "Alpaca Spit",
            (id, name) -> {
                // The two texts are registered in order, so index 0 belongs to SPIT and index 1 to
                // STICKY; appendDescription looks them up by mode.ordinal(), so the enum order and
                // this order must match.
                AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("While in an alpaca form, the user spits a green glob where they look. A player hit "
                                + "sees green spit over the middle of their screen and feels sick, a creature hit forgets its "
                                + "target for a while", null),
                        ImmutablePair.of("While in an alpaca form, the user spits a thick glob of chewed grass. The enemy hit "
                                + "gets slowed and a sticky green puddle stays where it lands, it slows whoever walks in it",
                                null));
                // The builder receives no description line; the per-mode pages are supplied by
                // appendDescription instead. Mobs use the projectile wrapper goal with a 16-block
                // maximum distance.
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AlpacaSpitAbility::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/alpaca_spit.png"))
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .setSourceType(SourceType.PROJECTILE)
                        .addGoalWrapper((entity, ability) -> new ProjectileAbilityWrapperGoal(entity, ability)
                                .setMaxDistance(16))
                        .build("inomissing");
            });

    // the display name and icon follow the current mode
    public enum Mode {
        /**
         * SPIT has a null name, so its title uses the key "ability.inomissing.alpaca_spit", the
         * ability's own name key.
         */
        SPIT("alpaca_spit", null),
        /**
         * STICKY registers its own name "Sticky Spit", and its title uses the key returned by that
         * registration.
         */
        STICKY("sticky_spit", "Sticky Spit");

        private final String id;
        private final Component title;

        Mode(String id, @Nullable String name) {
            this.id = id;
            this.title = Component.m_237115_(name == null
                    ? "ability.inomissing." + id
                    : MissingRegistry.registerAbilityName(id, name));
        }

        Component title() {
            return this.title;
        }

        @Nullable
        ResourceLocation icon() {
            // Relies on SPIT being first: SPIT returns null, while STICKY returns
            // textures/abilities/sticky_spit.png.
            return this.ordinal() == 0 ? null : new ResourceLocation("inomissing", "textures/abilities/" + this.id + ".png");
        }
    }

    /**
     * The mode starts as SPIT; each mode change sets the display name and icon from the new mode
     * before returning true.
     */
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.SPIT)
            .addChangeModeEvent((entity, ability, mode) -> {
                this.setDisplayName(mode.title());
                this.setDisplayIcon(mode.icon());
                return true;
            });

    public AlpacaSpitAbility(AbilityCore<AlpacaSpitAbility> core) {
        super(core, MissingAnimations.ALPACA_SPIT, POSE_TICKS, KEY_TICK);
        // The mode component is added alongside the inherited animation and cast components.
        this.addComponents(this.animationComponent, this.castComponent, this.modeComponent);
        // Casting is gated on either alpaca point through the shared check in AlpacaHelper.
        this.addCanUseCheck(AlpacaHelper.EITHER_POINT);
    }

    public boolean sticky() {
        // Read both by cast and indirectly by the tooltip, so it always reflects the mode at that
        // moment.
        return modeComponent.getCurrentMode() == Mode.STICKY;
    }

    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // Builds one page per mode. The sticky page shows the slow as 0.4 * 100 = 40% and the
        // puddle as 100 / 20 = 5 seconds. The division is integer division done before the float
        // cast, so a PUDDLE_TICKS value that is not a multiple of 20 would lose its fraction.
        ModeTooltips.pages(this, player, tooltip, modeComponent, Mode::title,
                mode -> ModeTooltips.text("inomissing", "alpaca_spit", mode.ordinal()),
                mode ->
                        mode == Mode.SPIT ? new AbilityDescriptionLine.IDescriptionLine[] {
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(KEY_TICK),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(AlpacaSpit.DAMAGE)),
                                AkumaSourceTooltip.iconless()
                        } : new AbilityDescriptionLine.IDescriptionLine[] {
                                CooldownComponent.getTooltip(STICKY_COOLDOWN),
                                ChargeComponent.getTooltip(KEY_TICK),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(AlpacaSpit.STICKY_DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(STAT_SLOW,
                                        (float) (AlpacaSpit.SLOW * 100)).withUnit(Component.m_237113_("%")).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_PUDDLE,
                                        (float) (AlpacaSpit.PUDDLE_TICKS / 20)).withUnit(Component.m_237113_(" seconds")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless()
                        });
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // server side and living casters only
        if (entity.m_9236_().m_5776_() || !entity.m_6084_()) return;
        // The mode is captured before the spit and before the mob mode switch below, so the spit
        // and its cooldown both follow the mode that was actually cast.
        boolean sticky = sticky();
        // only spits while in an alpaca form; the cooldown starts either way
        if (AlpacaHelper.inForm(entity)) {
            // The yaw offset is zero and the spread is 0.5, so the glob flies straight where the
            // caster looks, with slight scatter.
            AlpacaSpit.spit(entity, this, 0.0F, 0.5F, sticky);
        }
        // The cooldown is 200 ticks after a sticky cast and 160 otherwise, even when no spit was
        // fired.
        cooldownComponent.startCooldown(entity, sticky ? STICKY_COOLDOWN : COOLDOWN);
        // mobs switch to the other mode after each cast
        if (!(entity instanceof Player)) {
            // With two modes, a mob alternates SPIT, STICKY, SPIT and so on; players keep
            // whichever mode they chose.
            modeComponent.setNextInCycle(entity);
        }
    }
}
