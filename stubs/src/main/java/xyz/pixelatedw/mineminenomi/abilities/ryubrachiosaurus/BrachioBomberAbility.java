// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus.BrachioBomberAbility (plain: launches the user upward and hurts the living entities around it).
package xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;

public class BrachioBomberAbility extends Ability
{
    public static final RegistryObject<AbilityCore<BrachioBomberAbility>> INSTANCE = BaseAbilities.register("brachio_bomber", "Brachio Bomber", AbilityCategory.DEVIL_FRUITS, BrachioBomberAbility::new);

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public BrachioBomberAbility(AbilityCore<BrachioBomberAbility> core)
    {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        Vec3 look = entity.m_20154_();
        entity.m_20256_(new Vec3(look.f_82479_ * 0.6D, 1.2D, look.f_82481_ * 0.6D));
        entity.f_19864_ = true;
        entity.f_19789_ = 0.0F;
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, 5F))
        {
            this.dealDamageComponent.hurtTarget(entity, target, 18F);
        }
        this.cooldownComponent.startCooldown(entity, 240F);
    }
}
