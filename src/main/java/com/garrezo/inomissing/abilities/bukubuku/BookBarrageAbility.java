/*
 * Runs a two-step volley of thrown books. A use first starts a 2-tick cast charge through
 * BukuHelper.cast, and the charge's start event plays the throwing pose. When the charge ends,
 * thrown hands the use to RepeaterAbility, which then fires its shots through the custom shoot
 * logic. Each shot is built by getProjectileFactory and launched by the projectile component, then
 * moved to the user's shoulder and re-aimed down their look. The volley size, interval and
 * cooldown reach the superclass through the three getter overrides, and the charge and continuous
 * states decide whether a use starts a cast, is swallowed or goes straight to the superclass.
 */
package com.garrezo.inomissing.abilities.bukubuku;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.BukuBookEntity;
import com.garrezo.inomissing.entities.projectiles.BukuBookProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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
import xyz.pixelatedw.mineminenomi.api.abilities.RepeaterAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

/**
 * Buku Buku no Mi — Book Barrage. After a short cast pose, throws a volley of
 * {@link BukuBookProjectile heavy books} where the user is looking.
 */
public class BookBarrageAbility extends RepeaterAbility {
    /**
     * Besides setting the volley size, BOOKS multiplies the per-book scaled damage in the tooltip,
     * so the tooltip shows the whole volley: scaledDamage(3) times 8.
     */
    private static final int BOOKS = 8;
    private static final int INTERVAL = 3;
    private static final float DAMAGE = 3F;
    private static final float SPEED = 2.2F;
    private static final float SPREAD = 2F;
    private static final float COOLDOWN = 200F;

    // cast beats — charge length and pose length
    private static final int KEY_TICK = 2;
    /**
     * KEY_TICK matches the 2F charge tooltip, so change the two together; POSE_TICKS runs the cast
     * animation for 26 ticks from the charge's start, far longer than the charge itself.
     */
    private static final int POSE_TICKS = 26;

    /**
     * Nothing in this class limits range to the 66 shown in the tooltip, and the damage tooltip
     * shows a scaled figure while each projectile is given the raw DAMAGE.
     */
    public static final RegistryObject<AbilityCore<BookBarrageAbility>> INSTANCE = MissingRegistry.registerAbility("buku_barrage", "Book Barrage", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, Pair.<String, String>of("The user throws a volley of heavy books where they are looking", null));
        return new AbilityCore.Builder<BookBarrageAbility>(id, name, AbilityCategory.DEVIL_FRUITS, BookBarrageAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ChargeComponent.getTooltip(2F),
                        RangeComponent.getTooltip(66.0F, RangeComponent.RangeType.LINE),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE) * BOOKS),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/buku_barrage.png"))
                .setSourceType(SourceType.BLUNT, SourceType.PROJECTILE)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Only BukuHelper.cast starts this charge, and its end event, thrown, is the step that
     * actually begins the volley.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addStartEvent((entity, ai) -> animationComponent.start(entity, MissingAnimations.BUKU_BARRAGE, POSE_TICKS))
            .addEndEvent(this::thrown);

    /**
     * setCustomShootLogic routes each repeater shot through shoot, which is where the shoulder
     * placement and re-aim happen.
     */
    public BookBarrageAbility(AbilityCore<BookBarrageAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.castComponent);
        this.setCustomShootLogic(this::shoot);
    }

    /**
     * On the client, or while the volley is running, cast returns false and the use goes straight
     * to the superclass; a charge that fails to start falls through the same way.
     */
    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // charges first; the volley fires from the end event once the charge
        // completes, and a live charge swallows further use calls
        if (!BukuHelper.cast(this.castComponent, this.continuousComponent.isContinuous(), entity, KEY_TICK)) {
            super.dispatchUseEvents(entity);
        }
    }

    private void thrown(LivingEntity entity, IAbility ability) {
        // server only, and only for a live user while no volley is running
        if (!entity.m_9236_().m_5776_() && entity.m_6084_() && !entity.m_213877_()) {
            // Re-checking isContinuous keeps a charge that ends while a volley is already running
            // from starting a second one on top of it.
            if (!this.continuousComponent.isContinuous()) {
                super.dispatchUseEvents(entity);
            }
        }
    }

    private void shoot(LivingEntity entity) {
        this.projectileComponent.shoot(entity, SPEED, SPREAD);

        // Only a book that is still present and has motion above the tiny threshold is re-aimed;
        // with near-zero motion there is no direction or speed to carry over, so the book keeps
        // the projectile component's placement.
        if (this.projectileComponent.getShotProjectile() instanceof BukuBookProjectile book && !book.m_213877_() && book.m_20184_().m_82556_() > 1e-6) {
            float scale = SizeScale.get(entity);
            // spawn the book at the user's throwing shoulder and turn it toward
            // a point down the user's look, keeping its spread and speed
            Vec3 shouldered = entity.m_20182_().m_82549_(BukuBookEntity.frame(entity.f_20883_, -0.75D, 1.75D, -0.2D, scale));
            // The aim point lies 16 times the size scale along the look from entity.m_146892_(),
            // so a bigger user aims at a farther point.
            Vec3 aimed = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(16D * scale));
            Vec3 shotDirection = book.m_20184_();
            book.m_6034_(shouldered.f_82479_, shouldered.f_82480_ - book.m_20206_() * 0.5D, shouldered.f_82481_);
            // The speed comes from the length of shotDirection, and the spread from how the shot's
            // direction differs from the look; a book launched at 2.2 therefore leaves the
            // shoulder at 2.2 with its random deviation intact.
            book.m_20256_(aimed.m_82546_(shouldered).m_82541_().m_82549_(shotDirection.m_82541_().m_82546_(entity.m_20154_())).m_82541_().m_82490_(shotDirection.m_82553_()));
        }

        // Runs after the optional re-aim, so every shot, re-aimed or not, plays its own sound at
        // the user with a pitch of 1.2 plus a random part.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11714_, SoundSource.PLAYERS, 0.9F, 1.2F + entity.m_217043_().m_188501_() * 0.3F);
    }

    public int getMaxTriggers() {
        return BOOKS;
    }

    public int getTriggerInterval() {
        return INTERVAL;
    }

    /**
     * The same COOLDOWN constant feeds the tooltip, so the cooldown shown and the one used stay
     * equal.
     */
    public float getRepeaterCooldown() {
        return COOLDOWN;
    }

    /**
     * Each shot builds a fresh book of type BUKU_BOOK_SHOT carrying the unscaled DAMAGE of 3.
     */
    @Override
    public BukuBookProjectile getProjectileFactory(LivingEntity entity) {
        return new BukuBookProjectile(MissingProjectiles.BUKU_BOOK_SHOT.get(), entity.m_9236_(), entity, this, DAMAGE);
    }
}
