// Stand-in for the transport runtime's critical-section interface.
package e2

interface b_2 { fun c(): Any? }
