package com.garrezo.inomissing.abilities.pasapasa;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.projectiles.PasaSheetProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Comparator;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;

/**
 * Base for the Sefer page throws. Each ability has a main and an alternate
 * page mode; a use plays a short throw animation, then sends one page per
 * enemy found in a cone ahead (up to {@link #pages(boolean)}), nearest first,
 * or a single page along the look direction when no enemy is found.
 * Subclasses define the figures of each mode and what a page does on impact.
 */
public abstract class SeferPageAbility extends Ability {

    // Targeting range, half-angle of the aiming cone and page speed.
    protected static final float REACH = 20.0F;
    /**
     * The half-angle is in degrees, so the full aiming cone is 70 degrees wide.
     */
    private static final float HALF_CONE = 35.0F;
    private static final float SPEED = 2F;

    private static final int ANIMATION_TICKS = 8;
    /**
     * Ticks of charge before onThrown fires. This is shorter than the 8-tick animation, so pages
     * leave mid-swing.
     */
    private static final int THROW = 2;

    /** The two page modes of a Sefer. */
    public enum Page {
        MAIN,
        ALT
    }

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Charging is used as a short delay between the use and the throw; the end event does the
     * throwing.
     */
    private final ChargeComponent throwComponent = new ChargeComponent(this, false).addEndEvent(this::onThrown);
    /**
     * The mode change returns true, which lets the switch go through. A null icon in main mode
     * goes back to the core's icon.
     */
    private final AltModeComponent<Page> modeComponent = new AltModeComponent<Page>(this, Page.class, Page.MAIN)
            .addChangeModeEvent((entity, ability, mode) -> {
                this.setDisplayName(this.title(mode == Page.ALT));
                this.setDisplayIcon(mode == Page.ALT ? new ResourceLocation(
                        "inomissing", "textures/abilities/" + this.altId() + ".png") : null);
                return true;
            });

    protected SeferPageAbility(AbilityCore<? extends SeferPageAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.throwComponent, this.modeComponent);
        this.addCanUseCheck(PasaHelper::clean);
        GreyedSlots.unless(this, PasaHelper::clean);
        this.addUseEvent(this::onUseEvent);
    }

    protected abstract String mainId();

    protected abstract String altId();

    protected abstract Component title(boolean alt);

    protected abstract PasaSheetProjectile.Kind kind(boolean alt);

    protected abstract int pages(boolean alt);

    protected abstract float pageDamage(boolean alt);

    protected abstract float pageCooldown(boolean alt);

    protected abstract AbilityDescriptionLine.IDescriptionLine[] figures(boolean alt);

    /** Applies a page's effect to the entity it hit. */
    protected abstract void mark(ServerLevel level, LivingEntity user, LivingEntity target, boolean alt);

    public boolean isAlt() {
        return this.modeComponent.getCurrentMode() == Page.ALT;
    }

    public boolean isThrowing() {
        return this.throwComponent.isCharging();
    }

    /** Lower-case name of the page kind of the current mode. */
    public String heldPage() {
        return this.kind(this.isAlt()).name().toLowerCase(Locale.ROOT);
    }

    /** Number of pages thrown in the current mode. */
    public int heldPages() {
        return this.pages(this.isAlt());
    }

    public void appendDescription(Player entity, AbilityTooltip tooltip) {
        var id = this.mainId();
        ModeTooltips.pages(this, entity, tooltip, this.modeComponent,
                page -> this.title(page == Page.ALT),
                page -> ModeTooltips.text("inomissing", id, page.ordinal(), 2),
                page -> this.figures(page == Page.ALT));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Using the ability again while a throw is pending does nothing, so a second use cannot
        // restart the delay.
        if (this.throwComponent.isCharging())
            return;

        this.throwComponent.startCharging(entity, THROW);
        // The fan animation is chosen by the page count of the current mode, not by how many foes
        // will be found.
        this.animationComponent.start(entity, this.heldPages() > 1
                ? MissingAnimations.PASA_SEFER_FAN : MissingAnimations.PASA_SEFER_PAGE, ANIMATION_TICKS);
    }

    private void onThrown(LivingEntity entity, IAbility ability) {
        // Pages are spawned only on the server; on the client the throw ends without effect.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        var alt = this.isAlt();
        var range = AkumaTargeting.sizedRange(entity, REACH);
        // The query box is a cube, so the squared-distance check trims it to a sphere of the sized
        // range.
        var foes = level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(range),
                e -> e.m_20280_(entity) <= range * range
                        && AkumaAim.mayFight(entity, e, this.getCore())
                        && AkumaTargeting.inCone(entity, e, HALF_CONE)
                        && entity.m_142582_(e)
                        // Skip enemies standing where the ability may not be used.
                        && AkumaProtection.canUseAbilityAt(e, this.getCore()));
        // Nearest first, so when there are more foes than pages, the closest foes get the pages.
        foes.sort(Comparator.comparingDouble(e -> e.m_20280_(entity)));
        var hand = entity.m_146892_();

        // Without a target a single page flies along the look direction.
        if (foes.isEmpty())
            this.send(level, entity, entity.m_20154_(), alt);

        // The loop runs zero times when the list is empty, so the look-direction page is the only
        // one thrown.
        for (int i = 0; i < Math.min(this.pages(alt), foes.size()); i++) {
            var foe = foes.get(i);
            // Aims from the eye position at 60% of the foe's height, roughly at its chest.
            this.send(level, entity, foe.m_20182_().m_82520_(0.0, foe.m_20206_() * 0.6, 0.0).m_82546_(hand), alt);
        }
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.4F, 0.9F);

        // The cooldown uses the mode in effect at throw time, captured before the mode can cycle
        // below.
        this.cooldownComponent.startCooldown(entity, this.pageCooldown(alt));
        // Puts the other Sefer on cooldown.
        PasaEvents.SEFER.hold(entity, this, 200.0F);
        // Non-player users switch to the other mode after each throw.
        if (!(entity instanceof Player))
            this.modeComponent.setNextInCycle(entity);
    }

    private void send(ServerLevel level, LivingEntity user, Vec3 dir, boolean alt) {
        var page = new PasaSheetProjectile(MissingProjectiles.PASA_SHEET.get(), level, user, this,
                this.kind(alt), this.pageDamage(alt), target -> this.mark(level, user, target, alt));
        // The direction need not be normalized; shoot scales it to SPEED with no spread.
        page.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, SPEED, 0.0F);
        level.m_7967_(page);
    }

    /** Registers the name of an alternate mode and returns it as a translatable component. */
    protected static Component altTitle(String key, String fallback) {
        return Component.m_237115_(MissingRegistry.registerAbilityName(key, fallback));
    }
}
